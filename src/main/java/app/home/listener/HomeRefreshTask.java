package app.home.listener;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

/**
 * Runnable that reloads the calendar data and then rebuilds the pager, in that order.
 */
public class HomeRefreshTask implements Runnable {

    public final HomeActivity activity;

    public HomeRefreshTask(HomeActivity activityReference) {
        this.activity = activityReference;
    }

    @Override
    public void run() {
        HomeActivity.loadCalendarData(activity);
        activity.setupPager();
    }
}
