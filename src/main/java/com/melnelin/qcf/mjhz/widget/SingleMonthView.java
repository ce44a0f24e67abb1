/*
 * Draws each day cell of a month grid for the calendar widget through the MonthView callbacks: a
 * scheme bitmap, a selection bitmap, then the day number with today, symptom and intercept marks
 * on top. Each drawer builds an unpadded year-month-day key from the cell's date. It passes that
 * key to AppUtils.daysBetween, either against today's formatted date or against the stored
 * lastDate value. The inherited text paints are shared and recoloured on every call, so each
 * branch sets a colour before it draws. Bitmaps are decoded from resources again on every draw
 * call.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.network.ListController;
import app.util.AppData;
import app.util.AppUtils;

import java.util.Calendar;

import org.litepal.crud.DataSupport;

/**
 * Month grid cell renderer for the calendar view, marking days with bitmaps for the scheme,
 * selection and today state, a symptom sign, and a diagonal line when onCalendarIntercept(calendar) holds.
 */
public class SingleMonthView extends MonthView {


    /**
     * Stroke paint 2dp wide, with the scheme paint's colour and the Bebas typeface, set up in the
     * constructor.
     */
    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    /**
     * A 4dp stroke variant of ringPaint, with no colour set in the constructor.
     */
    public Paint thickRingPaint = new Paint();


    /**
     * Inset in pixels (18dp) from each cell corner for the intercept diagonal; at density 3 it is
     * 54, so a 150px cell gets a line from (x+54, y+54) to (x+96, y+96).
     */
    public int lineInset;

    @Override
    public void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {

        // Date key built without zero padding, e.g. 2024-3-7, so it must match the format
        // daysBetween and the symptom dates use.
        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // The stored lastDate is read through ListController with a null default and turned into a
        // comparable key by AppUtils.toKey; it is read again for every scheme cell.
        String lastDate = AppUtils.toKey(ListController.getString("lastDate", null));
        // Cell centre; with mItemWidth=100 and x=200 the centre x is 250.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // Only days where daysBetween(day, lastDate) is negative get a bitmap; the others keep
        // just the number drawn by onDrawText.
        if (AppUtils.daysBetween(day, lastDate) < 0) {
            // A scheme of "0" picks the period bitmap; any other value, null included, falls to the
            // ovulation bitmap.
            if ("0".equals(calendar.getScheme())) {
                Bitmap periodIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_period);
                canvas.drawBitmap(periodIcon, cx - periodIcon.getWidth() / 2, cy - periodIcon.getHeight() / 2, mSchemePaint);
            } else {
                Bitmap ovulationIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_ovulation);
                canvas.drawBitmap(ovulationIcon, cx - ovulationIcon.getWidth() / 2, cy - ovulationIcon.getHeight() / 2, mSchemePaint);
            }
        }
    }

    /**
     * Selection marker; returning false for days after today draws nothing and reports
     * that no selection was drawn.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {

        Log.e("1904", "onDrawSelected: ");
        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        if (AppUtils.daysBetween(day, AppUtils.formatDate(System.currentTimeMillis())) < 0) return false;

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Unlike the scheme drawer, scheme values other than "0" and "1" get a third, neutral bitmap.
        if ("0".equals(calendar.getScheme())) {
            Bitmap periodIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(periodIcon, cx - periodIcon.getWidth() / 2, cy - periodIcon.getHeight() / 2, mSchemePaint);
        } else if ("1".equals(calendar.getScheme())) {
            Bitmap ovulationIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_ovulation);
            canvas.drawBitmap(ovulationIcon, cx - ovulationIcon.getWidth() / 2, cy - ovulationIcon.getHeight() / 2, mSchemePaint);
        } else {
            Bitmap normalIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_normal);
            canvas.drawBitmap(normalIcon, cx - normalIcon.getWidth() / 2, cy - normalIcon.getHeight() / 2, mSchemePaint);
        }

        // Paint mSchemeTextPaint is shared and mutated here, so later draws that use it must set their own colour
        // first.
        mSchemeTextPaint.setColor(Color.WHITE);
        // Baseline is mTextBaseLine plus the cell top, raised by 1dp.
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        return true;
    }

    /**
     * Draws the number in a colour chosen by selection, scheme and lastDate, then adds the today
     * bitmap, the symptom sign and the intercept line in that order, so later marks sit on top of
     * earlier ones.
     */
    @Override
    public void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // 获取月视图绘制baseline的y坐标
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;


        String newText = String.valueOf(calendar.getDay());
        float newX = cx;
        float newY = baselineY;
        // The new* locals collect text, position and paint from whichever branch runs, so one
        // drawText call at the end serves all three cases.
        Paint newPaint = this.mSchemeTextPaint;

        if (isSelected) {
            String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            // Selected days with a negative daysBetween against today get the translucent dark
            // colour, and the rest get white, matching the white number that onDrawSelected draws.
            if (AppUtils.daysBetween(day, AppUtils.formatDate(System.currentTimeMillis())) < 0) {
                this.mSchemeTextPaint.setColor(0x993D202C);
            } else {
                this.mSchemeTextPaint.setColor(Color.WHITE);
            }
            newText = String.valueOf(calendar.getDay());
            newX = cx;
            newY = baselineY;
            newPaint = this.mSchemeTextPaint;


        } else if (hasScheme) {
            String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            if (AppUtils.daysBetween(day, AppUtils.toKey(ListController.getString("lastDate", null))) < 0) {
                this.mSchemeTextPaint.setColor(Color.WHITE);
                newText = String.valueOf(calendar.getDay());
                newX = cx;
                newY = baselineY;
                // Paint mSchemeTextPaint is used only for today or the current month; otherwise mOtherMonthTextPaint.
                newPaint = calendar.isCurrentDay() || calendar.isCurrentMonth() ? this.mSchemeTextPaint : mOtherMonthTextPaint;
            } else {
                // Past the lastDate check, the number takes the colour stored with the calendar's
                // scheme.
                this.mSchemeTextPaint.setColor(calendar.getSchemeColor());
                newText = String.valueOf(calendar.getDay());
                newX = cx;
                newY = baselineY;
                newPaint = calendar.isCurrentDay() || calendar.isCurrentMonth() ? this.mSchemeTextPaint : mOtherMonthTextPaint;
            }


        } else {
            // Both branches set the same colour, so days from other months look like days of the
            // current one; currentMonth is fixed when the view is built.
            if (calendar.getMonth() == currentMonth) {
                mCurDayTextPaint.setColor(0x993D202C);
            } else {
                mCurDayTextPaint.setColor(0x993D202C);
            }
            newText = String.valueOf(calendar.getDay());
            newX = cx;
            newY = baselineY;
            newPaint = mCurDayTextPaint;

        }

        canvas.drawText(newText, newX, newY, newPaint);

        //标记当天
        if (calendar.isCurrentDay()) {
            Bitmap todayIcon = null;
            if ("0".equals(calendar.getScheme())) {
                todayIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
            } else if ("1".equals(calendar.getScheme())) {
                todayIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_ovulation);
            } else {
                todayIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_normal);
            }
            // The today bitmap is drawn after the number and covers it, so the number is drawn
            // again in white on top.
            canvas.drawBitmap(todayIcon, cx - todayIcon.getWidth() / 2, cy - todayIcon.getHeight() / 2, this.mSchemePaint);
            this.mSchemeTextPaint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, this.mSchemeTextPaint);
        }

        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Every symptom entry whose date string equals the cell key is visited, so duplicate
        // entries draw the sign again at the same spot.
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() != 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                if (AppData.symptomBeans.get(i).getDate().equals(day)) {
                    if (AppUtils.daysBetween(day, AppUtils.formatDate(System.currentTimeMillis())) >=0){
                        Bitmap sign = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                        // The sign sits below the centre, with its top 1.5 sign heights under cy;
                        // for example, cy=60 and a 20px sign put it at y=90.
                        canvas.drawBitmap(sign, cx - sign.getWidth() / 2, (int) (sign.getHeight()*1.5) + cy, this.mSchemePaint);
                    }else{
                        // For dates with a negative daysBetween against today, the matching
                        // SymptomBean rows are deleted from the LitePal database instead of
                        // marked.
                        DataSupport.deleteAll(SymptomBean.class,"date=?",day);
                    }
                }
            }
        }

        // Cells for which onCalendarIntercept returns true get a diagonal from top-left to
        // bottom-right, inset by lineInset on both ends.
        if (onCalendarIntercept(calendar)) {
            canvas.drawLine(x + lineInset, y + lineInset, x + mItemWidth - lineInset, y + mItemHeight - lineInset, linePaint);
        }
    }

    /**
     * Paint used for the intercept diagonal in onDrawText.
     */
    public Paint linePaint = new Paint();
    //当前月份
    public int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    public SingleMonthView(Context context) {
        super(context);

        // Software layers are set for paints mSelectedPaint and mSchemePaint; the second call replaces the first's paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(mSchemePaint.getColor());
        // The Bebas font is loaded from assets on each construction and shared by the three extra
        // paints; createFromAsset throws if the asset is missing.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        ringPaint.setTypeface(tf);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths go through dpToPx, so 2dp becomes 6px at density 3.
        ringPaint.setStrokeWidth(dpToPx(context, 2));
        thickRingPaint.setAntiAlias(true);
        thickRingPaint.setTypeface(tf);
        thickRingPaint.setStyle(Paint.Style.STROKE);
        thickRingPaint.setStrokeWidth(dpToPx(context, 4));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(tf);
        lineInset = dpToPx(context, 18);
    }


    @Override
    public void onPreviewHook() {
        // These results are discarded; only the text size of mSelectTextPaint changes.
        Math.min(mItemWidth, mItemHeight);
        Math.min(mItemWidth, mItemHeight);
        Math.min(mItemWidth, mItemHeight);
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));
    }


    /**
     * Converts dp to whole pixels by scaling with screen density and rounding half up; 17dp at
     * density 2.75 gives 46.75+0.5 = 47.25, cast to 47.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
