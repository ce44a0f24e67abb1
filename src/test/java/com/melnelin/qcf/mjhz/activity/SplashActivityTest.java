package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.UrlPageActivity;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppInfo;
import app.common.Prefs;
import app.network.ListController;
import app.privacy.dialog.AgreementLinkSpan;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartAgreedEndsOnMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = start();
        assertNotNull(splash.findViewById(R.id.tvContent));
        splash.findViewById(R.id.btn_know).performClick();
        // the permission dialog stands over the tips dialog: agree on the top one
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.btn_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The consent dialog's two links open the user agreement and the privacy policy; the dialog stays. */
    @Test
    public void consentLinksOpenTheirPages() {
        SplashActivity splash = start();
        TextView content = splash.findViewById(R.id.tvContent);
        AgreementLinkSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), AgreementLinkSpan.class);
        String[] pages = {"UrlTypeUserAgreement", "UrlTypePrivacy"};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(content);
            Intent page = nextStarted();
            assertEquals(UrlPageActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("urlType"));
        }
        assertNotNull(splash.findViewById(R.id.btn_know));
    }

    @Test
    public void declinedTwiceClosesTheApp() {
        SplashActivity splash = start();
        splash.findViewById(R.id.btn_not_know).performClick();
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.btn_not_know).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void laterStartGoesStraightOn() {
        Prefs.getInstance().putString("app_version", AppInfo.getVersionName());
        SplashActivity splash = start();
        assertNull(splash.findViewById(R.id.btn_know));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // onboarding done: home; with a PIN stored: the PIN screen in unlock mode
        ListController.putString("lastDate", "2024-3-1");
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        start();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ListController.putString("password", "1234");
        start();
        Intent pin = nextStarted();
        assertEquals(PasswordActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(2, pin.getIntExtra("type", -1));
    }
}
