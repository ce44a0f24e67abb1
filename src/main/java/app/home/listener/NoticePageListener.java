package app.home.listener;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.activity.NoticeActivity;

/**
 * Follows the notice pages: remembers the page shown and lights its dot, dimming the others.
 */
public class NoticePageListener extends ViewPager.SimpleOnPageChangeListener {

    public final NoticeActivity activity;

    public NoticePageListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        for (int i = 0; i < activity.ll_point_group.getChildCount(); i++) {
            activity.ll_point_group.getChildAt(i).setEnabled(i == position);
        }
    }
}
