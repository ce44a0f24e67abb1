/*
 * Drives a reward task page end to end. runTask opens VelviLiaView, whose RewardWebFragment loads
 * the task link. Two simulated visits start the progress, and the coin text and title then show
 * 20. Two awardTaskCenter calls then claim the task's last rounds elsewhere. Clicking the coin
 * view finishes the host, and the next page's round ends with the finished-task text and a stored
 * ad_task_fail value. open takes the next started intent and shortens the task. visit fakes a
 * touch plus a page load. await advances the looper clock.
 */
package app.velvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import ads.db.AdStore;
import app.launch.RewardApi;
import app.launch.TaskLauncher;
import com.iBookStar.activityComm.VelviLiaView;
import standin.RewardServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {

    @Test
    public void taskPageRunsProgressAndReportsTheAward() throws Exception {
        RewardServer.start();
        // The three flags are passed as they stand; the resulting start is picked up by open.
        TaskLauncher.runTask(true, true, false);
        VelviLiaView host = open();
        RewardWebFragment page = (RewardWebFragment) host.page;
        // The shadow WebView records loads without fetching, so the last loaded URL must be the
        // current task's link.
        assertEquals(page.currentTask.getLinkUrl(), shadowOf(page.webView).getLastLoadedUrl());
        run(page);
        // The coin layout must reach full alpha 1, so the test waits past its fade as well as for
        // the text.
        await(() -> "+20金币".contentEquals(host.coinText.getText()) && host.coinLayout.getAlpha() == 1f);
        await(() -> "我的金币(20)".contentEquals(host.titleView.getText()));

        // the task's last two rounds are claimed elsewhere meanwhile; the next round's report fails
        AtomicInteger claimed = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            // Each call passes 1 and 1 as they stand; the callback counts the reply and returns
            // true.
            RewardApi.awardTaskCenter((id, code, msg, extras) -> claimed.incrementAndGet() > 0, 1, 1);
        }
        await(() -> claimed.get() == 2);
        // Clicking the coin view must finish this host and start the next task page, which open
        // below picks up.
        page.rewardProgress.coinView.performClick();
        assertTrue(host.isFinishing());
        VelviLiaView next = open();
        run((RewardWebFragment) next.page);
        await(() -> "任务已完成".contentEquals(next.coinText.getText()) && next.coinLayout.getAlpha() == 1f);
        // A failed report must leave a positive ad_task_fail value in the preferences.
        assertTrue(AdStore.getLongPref("ad_task_fail", 0L) > 0);
    }

    private static VelviLiaView open() {
        Intent[] started = new Intent[1];
        // The lambda writes through a one-slot array because Java lambdas cannot assign a local
        // variable.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // a one-second task keeps the run short
        AdStore.findAvailableTask(0).setAdDuration(1);
        return Robolectric.buildActivity(VelviLiaView.class, started[0]).setup().get();
    }

    /** The user opens an ad from the task page, then a link on the ad page: the progress starts. */
    private static void run(RewardWebFragment page) {
        // Progress starts only after both loads: first the ad page, then a link opened from it.
        visit(page, "http://ad.example/1");
        visit(page, "http://shop.example/2");
        assertTrue(page.progressRunning);
    }

    private static void visit(RewardWebFragment page, String url) {
        long now = SystemClock.uptimeMillis();
        // A touch down comes before each load, as a user's tap would.
        page.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The client must return false so the WebView loads the URL itself. The started and
        // finished callbacks are then called by hand, since the shadow WebView fires neither.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, url));
        client.onPageStarted(page.webView, url, null);
        client.onPageFinished(page.webView, url);
    }

    /**
     * Package-private so TaskWebPageTest reuses it. Each round sleeps 5 ms and advances the looper
     * 20 ms, and round 1000 fails the assertion, allowing about 20 s of looper time.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 1000);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
