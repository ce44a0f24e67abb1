/*
 * Draws each day cell of a one-row week strip for the calendar widget through the WeekView
 * callbacks. Scheme days get a logged or forecast bitmap, chosen by daysBetween against the stored
 * lastDate. Selected days get a single selection bitmap, and the number's colour follows the
 * scheme value. The inherited text paints are recoloured on every call, and the today and symptom
 * marks are drawn after the number. Symptom dates that fail the today check are only skipped here,
 * not deleted as in the month grid.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.WeekView;
import com.melnelin.qcf.mjhz.R;

import app.network.ListController;
import app.util.AppData;
import app.util.AppUtils;

import java.util.Calendar;

/**
 * Week row renderer; y is not passed in, so vertical positions come only from mItemHeight and mTextBaseLine.
 */
public class SingleWeekView extends WeekView {


    /**
     * Stroke and fill paints set up in the constructor with the Bebas typeface and stroke widths
     * sized through dpToPx.
     */
    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickRingPaint = new Paint();

    //当前月份
    public int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    public SingleWeekView(Context context) {
        super(context);

        new Paint();
        // Software rendering layer; only the paint from the last of these two calls stays attached
        // to the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(mSchemePaint.getColor());
        // Font asset loaded on each construction and applied to all three extra paints.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        ringPaint.setTypeface(tf);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(context, 2));
        thickRingPaint.setAntiAlias(true);
        thickRingPaint.setTypeface(tf);
        thickRingPaint.setStyle(Paint.Style.STROKE);
        thickRingPaint.setStrokeWidth(dpToPx(context, 4));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(tf);
        int lineInset = dpToPx(context, 18);
    }

    @Override
    public void onPreviewHook() {
        Math.min(mItemWidth, mItemHeight);
        Math.min(mItemWidth, mItemHeight);
        Math.min(mItemWidth, mItemHeight);
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));
    }


    /**
     * Same rounding as the month grid's helper: 1dp at density 1.5 is 1.5+0.5 = 2, cast to 2px.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Unlike the month drawer, every scheme day gets a bitmap: logged when daysBetween(day,
     * lastDate) is negative and forecast otherwise, whatever the scheme value.
     */
    @Override
    public void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        int cx = x + mItemWidth / 2;
        // The row is a single cell high, so the centre y is half of mItemHeight with no offset.
        int cy = mItemHeight / 2;
        // lastDate is fetched and converted on every scheme cell, with null as the default when
        // nothing is stored.
        String lastDate = AppUtils.toKey(ListController.getString("lastDate", null));
        if (AppUtils.daysBetween(day, lastDate) < 0) {
            Bitmap loggedIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_normal);
            canvas.drawBitmap(loggedIcon, cx - loggedIcon.getWidth() / 2, cy - loggedIcon.getHeight() / 2, mSchemePaint);
        } else {
            Bitmap forecastIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_forecast);
            canvas.drawBitmap(forecastIcon, cx - forecastIcon.getWidth() / 2, cy - forecastIcon.getHeight() / 2, mSchemePaint);

        }
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {

        Log.e("1904", "onDrawSelected: ");

        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // A negative daysBetween against today draws nothing and returns false, so the library
        // treats the cell as having no selection drawn.
        if (AppUtils.daysBetween(day, AppUtils.formatDate(System.currentTimeMillis())) < 0) return false;

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // One selection bitmap serves every scheme; the scheme only changes the colour of the
        // number below.
        Bitmap selectedIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_click);
        canvas.drawBitmap(selectedIcon, cx - selectedIcon.getWidth() / 2, cy - selectedIcon.getHeight() / 2, mSchemePaint);

        // The baseline has no cell offset because the row starts at the top of the view; it is
        // raised by 1dp.
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        // The text colour follows the scheme: "0" period, "1" ovulation, otherwise the default purple.
        if ("0".equals(calendar.getScheme())) {
            mSchemeTextPaint.setColor(0xFFFF388B);
        } else if ("1".equals(calendar.getScheme())) {
            mSchemeTextPaint.setColor(0xFF25DD8A);
        } else {
            mSchemeTextPaint.setColor(0xFFBB7DF0);
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);

        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // 获取周视图绘制baseline的y坐标
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;

        if (isSelected) {
            String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            // Selected days with a negative daysBetween against today get a white number; the rest
            // take the scheme colour.
            if (AppUtils.daysBetween(day, AppUtils.formatDate(System.currentTimeMillis())) < 0) {
                this.mSchemeTextPaint.setColor(0xFFFFFFFF);
            } else {
                // A zero scheme colour falls back to purple so the number stays visible.
                this.mSchemeTextPaint.setColor(calendar.getSchemeColor() == 0 ? 0xFFBB7DF0 : calendar.getSchemeColor());
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, this.mSchemeTextPaint);

        } else if (hasScheme) {
            String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            // Both lastDate branches draw alike: the scheme colour, and mSchemeTextPaint only for
            // today or the current month, otherwise mOtherMonthTextPaint.
            if (AppUtils.daysBetween(day, AppUtils.toKey(ListController.getString("lastDate", null))) < 0) {
                this.mSchemeTextPaint.setColor(calendar.getSchemeColor());
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() || calendar.isCurrentMonth() ?  this.mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                this.mSchemeTextPaint.setColor(calendar.getSchemeColor());
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() || calendar.isCurrentMonth() ?  this.mSchemeTextPaint : mOtherMonthTextPaint);
            }

        } else {
            // Days without a scheme are white whether or not they fall in currentMonth.
            if (calendar.getMonth() == currentMonth) {
                mCurDayTextPaint.setColor(0xFFFFFFFF);
            } else {
                mCurDayTextPaint.setColor(0xFFFFFFFF);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
        }

        //标记当天
        if (calendar.isCurrentDay()) {
            // Drawn after the number, so the today bitmap lies over whatever colour the branches
            // above chose.
            Bitmap todayIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_today);
            // The today bitmap covers the earlier number, so it is drawn again below in the scheme
            // colour.
            canvas.drawBitmap(todayIcon, cx - todayIcon.getWidth() / 2, mItemHeight / 2 - todayIcon.getHeight() / 2, this.mSchemePaint);
            if ("0".equals(calendar.getScheme())) {
                this.mSchemeTextPaint.setColor(0xFFFF388B);
            } else if ("1".equals(calendar.getScheme())) {
                this.mSchemeTextPaint.setColor(0xFF25DD8A);
            } else {
                this.mSchemeTextPaint.setColor(0xFFBB7DF0);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, this.mSchemeTextPaint);
        }

        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() != 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                // Only symptom dates equal to the cell key that also have a non-negative
                // daysBetween against today get the sign; each matching duplicate draws it again.
                if (AppData.symptomBeans.get(i).getDate().equals(day) && AppUtils.daysBetween(day, AppUtils.formatDate(System.currentTimeMillis())) >= 0) {
                    Bitmap sign = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                    // The sign's top is 1.5 sign heights below the row centre; mItemHeight=100
                    // with a 16px sign gives 50+24 = 74.
                    canvas.drawBitmap(sign, cx - sign.getWidth() / 2, mItemHeight / 2 + (int) (sign.getHeight() * 1.5), this.mSchemePaint);
                }
            }
        }
    }
}
