/*
 * A callback that is told when a WheelView starts and stops scrolling.
 */
package app.wheel.scroll;

import com.melnelin.qcf.mjhz.wheelview.WheelView;

public interface WheelScrollListener {
    public void onScrollingStarted(WheelView wheel);

    public void onScrollingFinished(WheelView wheel);
}
