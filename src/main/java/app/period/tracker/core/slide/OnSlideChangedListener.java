package app.period.tracker.core.slide;

import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;

/**
 * Told when a side menu of a SlideMenuLayout opens or closes.
 */
public interface OnSlideChangedListener {

    void onSlideChanged(SlideMenuLayout view, boolean isLeftSlideOpen, boolean isRightSlideOpen);
}
