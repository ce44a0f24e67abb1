/*
 * Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which no registry
 * serves: wraps an activity's content and finishes the activity when the user drags from the left
 * edge across a third of the width, unless the gesture is turned off.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private final Activity activity;
    private boolean enableGesture = true;
    private float downX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableGesture && ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX() < getWidth() / 20f ? ev.getX() : -1;
        }
        return enableGesture && downX >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ev.getX() - downX > getWidth() / 3f) {
                activity.finish();
            }
            downX = -1;
        }
        return true;
    }
}
