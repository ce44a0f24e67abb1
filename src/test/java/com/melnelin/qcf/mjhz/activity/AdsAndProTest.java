/*
 * Robolectric tests for what the home screen keeps locked and what unlocks it: day cards covered
 * by a lock overlay, a reward video that unlocks a single day, a review button that opens the
 * store page, a pro purchase, and the closable log banner and home ad icon. Each test seeds
 * preferences through ListController, builds HomeActivity with open(), and then drives clicks.
 * Between steps, idle advances the main looper's clock so that posted and delayed work runs.
 * lock() relies on the pager holding one card per day from lastDate onward, so with lastDate ten
 * days back, index 10 is today.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import app.common.AppInfo;
import app.common.Prefs;
import app.network.ListController;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsAndProTest {

    /**
     * Builds year-month-day for the day offset days from today, with no zero padding; the month
     * gets one added because Calendar counts January as 0.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Moves the main looper's clock forward by whole seconds, running every task due in that span;
     * the video flows get five seconds to finish.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Home after onboarding: last period 10 days ago, a 30-day cycle, 6 days of period. */
    private static HomeActivity open() {
        // the user reads the app in English
        ListController.putString("language", "en");
        // Ten days back makes today cycle day 11 and pager index 10.
        ListController.putString("lastDate", day(-10));
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        // setup() runs create, start and resume, and the one-second idle lets the work those steps
        // post reach the views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(1);
        return home;
    }

    /** Turns the cards to the day so many days from today; returns its lock overlay. */
    private static View lock(HomeActivity home, int offset) {
        // Offset 6 gives index 16, cycle day 17, which the test below reads as ovulation day 6
        // because the window starts on cycle day 12.
        home.mViewPager.setCurrentItem(10 + offset);
        idle(1);
        return home.cycleInfo.getCardView(10 + offset).findViewById(R.id.ll_lock_adapter);
    }

    @Test
    public void rewardVideoUnlocksThatDayOnly() {
        // A new user: the splash unlocks today, then onboarding stores the cycle.
        Prefs.getInstance().putString("app_version", AppInfo.getVersionName());
        // The stored version matches the running one before the splash is built.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = open();
        assertEquals(View.GONE, lock(home, 0).getVisibility());
        View lock = lock(home, 6);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("Ovulation day 6", home.tv_top_day.getText().toString());
        // Tapping the overlay opens a dialog whose btn_not_now starts the video; five seconds
        // later the dialog is gone.
        lock.performClick();
        View watch = home.findViewById(R.id.btn_not_now);
        assertNotNull(watch);
        watch.performClick();
        idle(5);
        assertNull(home.findViewById(R.id.btn_not_now));
        assertEquals(View.GONE, lock(home, 6).getVisibility());
        // Once unlocked, the header shows the generic label instead of the day number.
        assertEquals("Ovulation Date", home.tv_top_day.getText().toString());
        // Offset 5 is still locked, so the video unlocked only the day it was started from.
        View other = lock(home, 5);
        assertEquals(View.VISIBLE, other.getVisibility());
        // "Review to unlock" opens the app's page in the store.
        other.performClick();
        home.findViewById(R.id.btn_well_received).performClick();
        idle(1);
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        // A fresh activity reads the unlock back from storage, and the next day, offset 7, is
        // still locked.
        home = open();
        assertEquals(View.GONE, lock(home, 6).getVisibility());
        assertEquals("Ovulation Date", home.tv_top_day.getText().toString());
        assertEquals(View.VISIBLE, lock(home, 7).getVisibility());
    }

    @Test
    public void buyingProLeavesTheAppUnpaidWithItsGates() {
        // lockDay holds today's date in the key form of AppUtils.toKey; no splash runs in this
        // test, so the value is set directly.
        ListController.putString("lockDay", AppUtils.toKey(day(0)));
        HomeActivity home = open();
        home.iv_open_pro.performClick();
        idle(1);
        // Both buy and restore are tapped, and neither sets isPro.
        home.findViewById(R.id.btn_pro_buy).performClick();
        home.findViewById(R.id.tv_pro_restore).performClick();
        idle(1);
        assertFalse(ListController.getBoolean("isPro", false));
        assertEquals(View.VISIBLE, home.iv_open_pro.getVisibility());
        assertEquals(View.VISIBLE, lock(home, 6).getVisibility());

        // Paid, as only a test can set it: the gates open.
        ListController.putBoolean("isPro", true);
        // A new activity reads isPro when it is created, which is why the screen is reopened.
        home = open();
        assertEquals(View.GONE, home.iv_open_pro.getVisibility());
        assertEquals(View.GONE, lock(home, 6).getVisibility());
    }

    @Test
    public void closedBannerStaysHiddenAndAVideoRemovesTheAds() {
        ListController.putString("lockDay", AppUtils.toKey(day(0)));
        // swipe true is the flag the first-run guide stores when it finishes, so the guide does
        // not cover the banner.
        ListController.putBoolean("swipe", true);
        // These are static fields on App, so they outlive this test and are reset at its end.
        App.adInitialized = true;
        App.adClosed = false;
        HomeActivity home = open();
        assertEquals(View.VISIBLE, home.csl_log_banner.getVisibility());
        home.findViewById(R.id.iv_close_ad).performClick();
        assertEquals(View.GONE, home.csl_log_banner.getVisibility());
        // The close also holds for a newly built home screen.
        assertEquals(View.GONE, open().csl_log_banner.getVisibility());

        assertEquals(View.VISIBLE, home.iv_home_ad.getVisibility());
        // The ad icon starts a video; after it, the icon is INVISIBLE rather than GONE, both here
        // and on a new screen.
        home.iv_home_ad.performClick();
        idle(5);
        assertEquals(View.INVISIBLE, home.iv_home_ad.getVisibility());
        assertEquals(View.INVISIBLE, open().iv_home_ad.getVisibility());
        // Resets the static flag so later tests in the same process start with the banner shown.
        App.adClosed = false;
    }
}
