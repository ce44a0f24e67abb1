package com.melnelin.qcf.mjhz.activity;

/**
 * Run on the UI thread by HomeActivity.postTask: turns the day cards to the page it was given.
 */
public class PendingTask implements Runnable {
    public final HomeActivity homeActivity;
    public final int index;

    public PendingTask(HomeActivity homeActivity, int index) {
        this.homeActivity = homeActivity;
        this.index = index;
    }

    @Override
    public void run() {
        homeActivity.mViewPager.setCurrentItem(index);
    }
}
