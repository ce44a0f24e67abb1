package com.melnelin.qcf.mjhz.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.wheel.scroll.ItemCounter;
import app.wheel.scroll.ItemRange;
import app.wheel.scroll.WheelScrollListener;
import app.wheel.scroll.WheelTouchHandler;
import app.wheel.scroll.WheelViewRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows of its view adapter around the current item, laid out in
 * a LinearLayout and drawn shifted by scrollingOffset. WheelTouchHandler turns touches into
 * onScroll deltas (positive moves the rows down); WheelViewRecycler takes back the rows that
 * leave the visible range.
 */
public class WheelView extends View {

    /** Row count plus the row view for an index; convertView is a recycled row or null. */
    public interface ViewAdapter extends ItemCounter {
        View getItem(int index, View convertView, ViewGroup parent);
    }

    /** Hands the touch handler's scroll deltas to its wheel. */
    public static class WheelViewListener implements WheelTouchHandler.ScrollListener {
        public WheelView wheelView;

        public WheelViewListener(WheelView wheelView) {
            this.wheelView = wheelView;
        }

        public void onScroll(int distance) {
            wheelView.doScroll(distance);
        }
    }

    public int visibleItems = 5;
    public int itemHeight;
    public int currentItem;
    public int firstItem;
    public int scrollingOffset;
    public boolean scrollingPerformed;
    public boolean cyclic;
    public ViewAdapter viewAdapter;
    public LinearLayout itemsLayout;
    public WheelTouchHandler touchHandler;
    public WheelViewRecycler recycler = new WheelViewRecycler(this);
    public List<WheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        touchHandler = new WheelTouchHandler(context, new WheelViewListener(this));
    }

    public static void setScrollingPerformed(WheelView wheel, boolean performed) {
        wheel.scrollingPerformed = performed;
    }

    public ViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void notifyScrollingStarted() {
        for (WheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    public void notifyScrollingFinished() {
        for (WheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /** Moves the rows by distance; whole rows past the centre change the current item. */
    public void doScroll(int distance) {
        int count = viewAdapter.getItemCount();
        scrollingOffset += distance;
        int steps = (scrollingOffset + (scrollingOffset > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
        int position = currentItem - steps;
        if (cyclic) {
            // The shown rows keep their children: firstItem wraps by the same amount.
            int wrapped = ((position % count) + count) % count;
            firstItem += wrapped - position;
            position = wrapped;
        } else if (position < 0 || position >= count) {
            // Past either end the rows stop on the first or last item; the rest of the offset
            // is kept (at most half the wheel) and scrolled back when the touch ends.
            position = position < 0 ? 0 : count - 1;
            steps = currentItem - position;
        }
        scrollingOffset -= steps * itemHeight;
        if (!cyclic) {
            scrollingOffset = Math.max(-getHeight() / 2, Math.min(getHeight() / 2, scrollingOffset));
        }
        currentItem = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && viewAdapter != null && viewAdapter.getItemCount() > 0 && touchHandler.handleTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemCount() > 0) {
            layoutItems();
            canvas.save();
            canvas.translate(0, (getHeight() - itemHeight) / 2f + scrollingOffset - (currentItem - firstItem) * itemHeight);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
    }

    /** Keeps one row beyond each edge so rows scrolled half in still show. */
    public void layoutItems() {
        ItemRange range = new ItemRange(currentItem - visibleItems / 2 - 1, visibleItems + 2);
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.start;
        }
        while (firstItem > range.start) {
            itemsLayout.addView(createItem(--firstItem), 0);
        }
        for (int index = firstItem + itemsLayout.getChildCount(); index <= range.getLastIndex(); index++) {
            itemsLayout.addView(createItem(index));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    /** Out-of-range indices of a non-cyclic wheel get an empty row of the same height. */
    public View createItem(int index) {
        int count = viewAdapter.getItemCount();
        View view;
        if (!cyclic && (index < 0 || index >= count)) {
            view = takeFrom(recycler.emptyViews);
            if (view == null) {
                view = new View(getContext());
            }
        } else {
            view = viewAdapter.getItem(((index % count) + count) % count, takeFrom(recycler.cachedViews), itemsLayout);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }

    private static View takeFrom(List<View> views) {
        return views == null || views.isEmpty() ? null : views.remove(0);
    }
}
