/*
 * Scrolls the home calendar to the date held in HomeActivity.noteText once a rewarded unlock
 * finishes.
 */
package com.melnelin.qcf.mjhz.activity;

public class CalendarDateRunnable implements Runnable {
    public final UnlockRewardCallback rewardCallback;

    public CalendarDateRunnable(UnlockRewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void run() {
        HomeActivity homeActivity = rewardCallback.delayRunnable.clickListener.homeActivity;
        // noteText is split on "-" as year, month and day, so it needs three integer parts or this
        // throws.
        homeActivity.mCalendarView.scrollToCalendar(
                Integer.parseInt(homeActivity.noteText.split("-")[0]),
                Integer.parseInt(homeActivity.noteText.split("-")[1]),
                Integer.parseInt(homeActivity.noteText.split("-")[2]));
    }
}
