/*
 * Scroll state is a fractional index, scrollPosition, and selectedPosition is its nearest whole
 * index. Drags go through moveTo, which clamps the index to the list and fires onScrollSelect
 * whenever the rounded index changes. On release either a Scroller fling or snap takes over, and
 * scrollStep drives both animations frame by frame. Once the picker rests, snap calls onSelected.
 * onDraw hands each item near the middle to the subclass with its pixel offsets.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.melnelin.qcf.mjhz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that lays its items in a row (android:orientation="horizontal") or a column, shows
 * VISIBLE_ITEMS of them with the selected one in the middle, scrolls them by drag and fling, snaps
 * to the nearest item and reports it. Subclasses draw the items.
 */
public abstract class ScrollPickerView<T> extends View {

    /**
     * Each item gets a fifth of the view's width when horizontal, or of its height otherwise.
     */
    public static final int VISIBLE_ITEMS = 5;

    public List<T> data = new ArrayList<>();
    public boolean horizontal;
    /** Index of the item in the middle, fractional while scrolling. */
    public float scrollPosition;
    public int selectedPosition;
    public OnSelectedListener listener;
    public final Scroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * The x or y of the previous touch event, used to turn a move into an index delta.
     */
    public float lastTouch;
    public final int minFlingVelocity;

    /** Reports the middle item while it changes during a scroll, and once the scroll has settled. */
    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);

        void onScrollSelect(int position);
    }

    /**
     * Each frame turns the scroller's pixel position back into an index, so currX 240 with
     * 80-pixel items is index 3.0. When the scroller is done, snap either starts an ease or
     * reports the selection.
     */
    public final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrX() / (float) getItemSize());
                postOnAnimation(this);
            } else {
                snap();
            }
        }
    };

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollPickerView);
            // Without the attribute, the picker defaults to vertical.
            horizontal = ta.getInt(R.styleable.ScrollPickerView_android_orientation, LinearLayout.VERTICAL) == LinearLayout.HORIZONTAL;
            ta.recycle();
        }
    }

    /**
     * relative is index minus selectedPosition. scrollOffset is the selection's pixel shift from
     * its resting place, and itemOffset is the item's leading edge from the view's start.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int index, int relative, float scrollOffset, float itemOffset);

    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * Integer division, so a 500-pixel width gives 100-pixel items. A width under 5 gives 0, which
     * onDraw and onTouchEvent treat as nothing to show or scroll.
     */
    public int getItemWidth() {
        return horizontal ? getWidth() / VISIBLE_ITEMS : getWidth();
    }

    public int getItemHeight() {
        return horizontal ? getHeight() : getHeight() / VISIBLE_ITEMS;
    }

    public int getItemSize() {
        return horizontal ? getItemWidth() : getItemHeight();
    }

    public void setData(List<T> data) {
        this.data = data;
        // Keeps the old selection within the new list. With selection 7 and a new list of 3 items
        // it becomes 2, and an empty list gives 0.
        setSelectedPosition(Math.min(selectedPosition, Math.max(0, data.size() - 1)));
    }

    public void setSelectedPosition(int position) {
        // A running fling or ease is stopped so it cannot drag the picker away from the new
        // position.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        selectedPosition = position;
        scrollPosition = position;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemSize = getItemSize();
        if (itemSize == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        // One extra item is drawn past each side so partly scrolled-in items show. A
        // scrollPosition of 4.5 draws items 1 to 8 when the list is long enough.
        int first = Math.max(0, (int) Math.floor(scrollPosition) - half - 1);
        int last = Math.min(data.size() - 1, (int) Math.ceil(scrollPosition) + half + 1);
        float scrollOffset = (selectedPosition - scrollPosition) * itemSize;
        for (int i = first; i <= last; i++) {
            // With 100-pixel items and scrollPosition 3.5, item 3 starts at (2 + 3 - 3.5) * 100 =
            // 150.
            drawItem(canvas, data, i, i - selectedPosition, scrollOffset, (half + i - scrollPosition) * itemSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || getItemSize() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float touch = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger forward by one item size goes back one index, so a 100-pixel
                // drag down with 100-pixel items moves 4.0 to 3.0.
                moveTo(scrollPosition - (touch - lastTouch) / getItemSize());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second. The tracker is recycled and cleared so the
                // next press obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The fling runs in pixels, from 0 to the last item's position. The velocity
                    // is negated because the index falls as the finger moves forward.
                    scroller.fling((int) (scrollPosition * getItemSize()), 0, (int) -velocity, 0,
                            0, (data.size() - 1) * getItemSize(), 0, 0);
                    postOnAnimation(scrollStep);
                } else {
                    snap();
                }
                break;
        }
        // This updates on every event, including ACTION_DOWN, so the first move is measured from
        // the press point.
        lastTouch = touch;
        return true;
    }

    /** Scrolls to the given (fractional) index, kept within the list, and reports a new middle item. */
    public void moveTo(float position) {
        scrollPosition = Math.max(0, Math.min(data.size() - 1, position));
        int middle = Math.round(scrollPosition);
        if (middle != selectedPosition) {
            selectedPosition = middle;
            if (listener != null) {
                listener.onScrollSelect(middle);
            }
        }
        invalidate();
    }

    /** Eases the middle item into place, then reports it as selected. */
    public void snap() {
        // With scrollPosition 3.4 and 100-pixel items, from is 340 and to is 300, giving a 200 ms
        // ease of -40. When the two match, the position is set exactly and onSelected fires.
        int from = Math.round(scrollPosition * getItemSize());
        int to = selectedPosition * getItemSize();
        if (from != to) {
            scroller.startScroll(from, 0, to - from, 0, 200);
            postOnAnimation(scrollStep);
            return;
        }
        scrollPosition = selectedPosition;
        invalidate();
        if (listener != null) {
            listener.onSelected(this, selectedPosition);
        }
    }
}
