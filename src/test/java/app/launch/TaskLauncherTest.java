/*
 * Checks that when getImei returns an empty string, openConfiguredUrl still starts SurveyWebView
 * with its url extra equal to the saved putinurl preference.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ads.db.AdStore;
import com.iBookStar.activityComm.SurveyWebView;
import standin.RewardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskLauncherTest {

    /** With no IMEI (no phone-state permission), the configured reader page still opens. */
    @Test
    public void readerOpensWithoutImei() throws Exception {
        RewardServer.start();
        assertEquals("", DeviceInfo.getImei());
        TaskLauncher.openConfiguredUrl();
        Intent started = null;
        // Polls up to 500 times, 10 ms apart, draining the main looper and taking the next started
        // activity each round.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The started page must be SurveyWebView, carrying the stored reader URL unchanged.
        assertEquals(SurveyWebView.class.getName(), started.getComponent().getClassName());
        assertEquals(AdStore.getStringPref("putinurl", null), started.getStringExtra("url"));
    }
}
