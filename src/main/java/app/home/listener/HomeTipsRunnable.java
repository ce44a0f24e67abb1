package app.home.listener;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

/**
 * Shows the tip that a reward granted (its text is set by the caller), with its particle burst,
 * and hides it three seconds later.
 */
public class HomeTipsRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeTipsRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cl_show_ad_over_tips.setVisibility(android.view.View.VISIBLE);
        HomeActivity.startTipsAnimation(activity);
        activity.cl_show_ad_over_tips.postDelayed(activity::stopEffects, 3000);
    }
}
