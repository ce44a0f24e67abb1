/*
 * Robolectric tests for the PIN lock, which is stored as the "password" string through
 * ListController. The first test sets, changes and removes the PIN from PwdProtectActivity through
 * PasswordActivity results and a confirm dialog. The second unlocks at start, counting wrong
 * entries up to the third. The third relocks after a screen off and on, with PwdService running.
 * type fills the code field and then advances the main looper 300 ms, so work the screen posts
 * after a full entry runs before the assertions.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.PasswordActivity;
import com.melnelin.qcf.mjhz.activity.PwdProtectActivity;
import com.melnelin.qcf.mjhz.service.PwdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.network.ListController;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    private static PasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    private static void type(PasswordActivity screen, String code) {
        screen.verificationcodeview.editText.setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Type 0 and 1 come back to PwdProtect as results 101 and 102; closing goes through the dialog. */
    @Test
    public void setChangeAndRemoveThePin() {
        // Robolectric gives each test fresh preferences, so no PIN is saved and the set-password
        // section shows.
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        assertEquals(View.VISIBLE, protect.ll_set_password.getVisibility());

        protect.findViewById(R.id.btn_set_pwd).performClick();
        // The intent comes from the for-result record, so the same intent can be handed back
        // through receiveResult.
        Intent setIntent = shadowOf(protect).getNextStartedActivityForResult().intent;
        PasswordActivity set = open(setIntent);
        type(set, "1234");
        assertTrue(set.isFinishing());
        // No log line may contain the typed PIN.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg.contains("1234"));
        // Hands the set screen's result code back to the protect screen, as onActivityResult
        // would. Only after this must the PIN be saved, the protect section shown and the success
        // toast raised.
        shadowOf(protect).receiveResult(setIntent, shadowOf(set).getResultCode(), null);
        assertEquals("1234", ListController.getString("password", ""));
        assertEquals(View.VISIBLE, protect.ll_pwd_protect.getVisibility());
        assertEquals(protect.getString(R.string.set_pwd_success), ShadowToast.getTextOfLatestToast());

        protect.findViewById(R.id.btn_change_pwd).performClick();
        Intent changeIntent = shadowOf(protect).getNextStartedActivityForResult().intent;
        PasswordActivity changed = open(changeIntent);
        type(changed, "5678");
        // A change reports result code 102 and saves the new PIN itself; its result is not fed
        // back to the protect screen.
        assertEquals(102, shadowOf(changed).getResultCode());
        assertEquals("5678", ListController.getString("password", ""));

        protect.findViewById(R.id.btn_close_pwd).performClick();
        // Closing asks first: only the dialog's OK button clears the PIN to an empty string, shows
        // the set section again and dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        assertEquals("", ListController.getString("password", ""));
        assertEquals(View.VISIBLE, protect.ll_set_password.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Type 2: two wrong entries warn, the right one opens home; a third wrong one erases the PIN. */
    @Test
    public void unlockAtStart() {
        // The PIN is saved before the screen opens, so type 2 checks entries against it.
        ListController.putString("password", "1234");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("type", 2);
        PasswordActivity lock = open(start);
        type(lock, "0000");
        assertEquals(lock.getString(R.string.pwd_error_first), lock.tv_create_pwd.getText().toString());
        // A wrong entry also empties the field, ready for the next try.
        assertEquals("", lock.verificationcodeview.editText.getText().toString());
        type(lock, "1111");
        assertEquals(lock.getString(R.string.pwd_error_twice), lock.tv_create_pwd.getText().toString());
        assertEquals(View.VISIBLE, lock.tv_pwd_tip.getVisibility());
        // After two wrong entries, nothing has been started yet.
        assertNull(shadowOf(lock).getNextStartedActivity());
        type(lock, "1234");
        assertEquals(HomeActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());

        // The same start intent builds a new screen. Its three wrong entries erase the PIN, and
        // home still opens.
        PasswordActivity again = open(start);
        type(again, "0000");
        type(again, "1111");
        type(again, "2222");
        assertEquals("", ListController.getString("password", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With Home's PwdService binding, screen off (Home paused and stopped) then on opens
     * PasswordActivity type 3 once, in the app's language; the PIN closes it.
     */
    @Test
    public void relockOnScreenOn() {
        ListController.putString("password", "1234");
        ListController.putString("language", "zh");
        // The home screen opens after onboarding has stored the cycle.
        ListController.putString("lastDate", "2024-3-1");
        // The lastDate, cycleLength and periodLength values are the onboarding data the home
        // screen needs.
        ListController.putInt("cycleLength", 28);
        ListController.putInt("periodLength", 5);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The service is created directly here; home's own binding is handled by the check below.
        ServiceController<PwdService> service = Robolectric.buildService(PwdService.class).create();
        home.pause().stop();
        // As on a phone, a service that is only bound ends with its last client's unbinding.
        if (!shadowOf(app).getUnboundServiceConnections().isEmpty()) {
            service.destroy();
        }
        // Screen off then screen on must start exactly one lock screen once idle runs the
        // receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent relock = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), relock.getComponent().getClassName());
        assertEquals(3, relock.getIntExtra("type", -1));

        PasswordActivity lock = open(relock);
        // The prompt must appear in Chinese, following the saved language.
        assertEquals("输入密码", lock.tv_create_pwd.getText().toString());
        // A second screen-on while the lock screen is showing must start nothing new.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        type(lock, "1234");
        assertTrue(lock.isFinishing());
    }
}
