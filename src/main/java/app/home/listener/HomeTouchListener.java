package app.home.listener;

import android.view.MotionEvent;
import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

/**
 * The first-run swipe guide: while the horizontal hint shows, a sideways swipe over it turns the
 * day cards; while the pull-up hint shows, a swipe up. Either swipe hands on to the tap guide
 * (rl_click_guide), whose taps HomeActivity.onViewClicked follows.
 */
public class HomeTouchListener implements View.OnTouchListener {
    public final HomeActivity activity;

    public HomeTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.downX = event.getX();
            activity.downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - activity.downX;
            float dy = event.getY() - activity.downY;
            float least = v.getWidth() / 8f;
            boolean horizontal = activity.rl_swipe_horizon.getVisibility() == View.VISIBLE;
            if (horizontal ? Math.abs(dx) > least && Math.abs(dx) > Math.abs(dy) : -dy > least && -dy > Math.abs(dx)) {
                if (horizontal) {
                    activity.mViewPager.setCurrentItem(activity.mViewPager.getCurrentItem() + (dx < 0 ? 1 : -1));
                }
                activity.rl_swipe_left_or_right.setVisibility(View.GONE);
                activity.rl_click_guide.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
