/*
 * Completes a date unlock once the rewarded ad has been shown by closing the unlock layer, logging
 * events, recording the date as unlocked, refreshing the cycle view and updating the home tip. It
 * reaches everything through delayRunnable, its click listener and the home activity.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Handler;

import app.home.listener.HomeTipsRunnable;
import app.listener.RewardListener;
import app.network.ListController;
import app.util.AppUtils;

public class UnlockRewardCallback implements RewardListener {
    public final UnlockDelayRunnable delayRunnable;

    public UnlockRewardCallback(UnlockDelayRunnable delayRunnable) {
        this.delayRunnable = delayRunnable;
    }

    @Override
    public void onRewardSuccessShow() {
        delayRunnable.layer.dismiss();
        UnlockAdClickListener listener = delayRunnable.clickListener;
        AppUtils.trackEvent(listener.homeActivity, listener.unlockType == 0 ? "026_.2.1.0_ad25" : "030_.2.1.0_ad29");
        AppUtils.trackEvent(delayRunnable.clickListener.homeActivity, "006_.2.0.0_ad5");
        ListController.putBoolean("showUnlockComplete", true);
        HomeActivity activity = delayRunnable.clickListener.homeActivity;
        // currentPage is set before notifyDataSetChanged so that the refresh picks up the
        // unlocked date.
        activity.cycleInfo.currentPage = AppUtils.daysBetween(activity.currentMonth, activity.noteText);
        // Appends noteText straight onto the stored "lockDay" string with no separator, so that
        // value holds every unlocked date joined end to end.
        ListController.putString("lockDay", ListController.getString("lockDay", "") + activity.noteText);
        activity.cycleInfo.notifyDataSetChanged();

        HomeActivity activity2 = delayRunnable.clickListener.homeActivity;
        activity2.tv_main_tip.setText("恭喜成功解锁怀孕概率");
        new Handler().postDelayed(new HomeTipsRunnable(activity2), 300);
        // The calendar scroll runs 500 ms after the reward, 200 ms after the tip runnable.
        new Handler().postDelayed(new CalendarDateRunnable(this), 500);
    }
}
