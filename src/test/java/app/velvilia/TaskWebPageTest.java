package app.velvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.iBookStar.activityComm.SurveyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Its own class: a page left before the reward part's start-up would stall TaskPageTest's in the same JVM. */
@RunWith(RobolectricTestRunner.class)
public class TaskWebPageTest {

    /** A web page's ad round: the timer runs its 360 steps to the end, and one still running ends with the page. */
    @Test
    public void adRoundTimerRunsToTheEndAndEndsWithThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyWebView.class).putExtra("url", "http://reader.example/");
        ActivityController<SurveyWebView> screen = Robolectric.buildActivity(SurveyWebView.class, intent).setup();
        TaskWebFragment page = (TaskWebFragment) screen.get().page;
        // the user has opened an ad, then a link on it
        page.adStarted = true;
        page.adLinkShown = true;
        page.adLinkSet.add("ad.example");
        page.adLinkSet.add("shop.example");
        page.duration = 1;
        page.showAdReward();
        TaskPageTest.await(() -> page.rewardFailed);
        assertEquals(360f, page.progressValue, 0f);

        page.timerStarted = false;
        page.duration = 100;
        page.showAdReward();
        screen.pause().stop().destroy();
        assertFalse(page.progressRunning);
    }
}
