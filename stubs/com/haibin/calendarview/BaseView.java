// Stand-in for com.haibin.calendarview.BaseView of the haibin CalendarView library (no registry
// serves it): the rows of day cells that a CalendarView shows; it lays them out 7 to a row, hands
// each cell to its MonthView/WeekView subclass to draw, and turns taps and swipes into selections
// and page turns.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    protected Paint mOtherMonthTextPaint = textPaint(0xFFB0B0B0);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);
    protected Paint mCurDayTextPaint = textPaint(0xFF333333);

    CalendarView mParent;
    /** The days shown, row by row. */
    List<Calendar> mItems = new ArrayList<>();
    private float downX;

    public BaseView(Context context) {
        super(context);
        mSchemePaint.setColor(0xFFFF388B);
        mSelectedPaint.setColor(0xFFBB7DF0);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        return paint;
    }

    /** True when the CalendarView's intercept listener refuses the day. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return mParent != null && mParent.isIntercepted(calendar);
    }

    /** Called before each drawing, once mItemWidth, mItemHeight and mTextBaseLine are set. */
    protected void onPreviewHook() {
    }

    /** Draws one cell whose top-left corner is (x, y). */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * (mItems.size() / 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurDayTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            drawCell(canvas, calendar, i % 7 * mItemWidth, i / 7 * mItemHeight, calendar.hasScheme(), mParent.isSelected(calendar));
        }
    }

    /** A tap selects the day under it; a horizontal swipe of a fifth of the width turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int column = mItemWidth == 0 ? 7 : (int) (event.getX() / mItemWidth);
            int index = mItemHeight == 0 ? -1 : (int) (event.getY() / mItemHeight) * 7 + column;
            if (Math.abs(dx) > getWidth() / 5f) {
                mParent.turnPage(dx < 0 ? 1 : -1);
            } else if (column < 7 && index >= 0 && index < mItems.size()) {
                mParent.onDayClick(mItems.get(index));
            }
        }
        return true;
    }
}
