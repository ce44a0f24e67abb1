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

import f.k.a.b;
import app.network.ListController;
import app.setup.util.AppData;
import app.setup.util.AppUtils;

import java.util.Calendar;

/**
 * Week row renderer; y is not passed in, so vertical positions come only from p and r.
 */
public class SingleWeekView extends WeekView {


    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickRingPaint = new Paint();

    //当前月份
    public int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    public SingleWeekView(Context context) {
        super(context);

        new Paint();
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        setLayerType(View.LAYER_TYPE_SOFTWARE, h);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(h.getColor());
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
        // This local is never stored, so the week view has no line inset.
        int lineInset = dpToPx(context, 18);
    }

    @Override
    public void g() {
        Math.min(q, p);
        Math.min(q, p);
        Math.min(q, p);
        k.setTextSize(dpToPx(getContext(), 17));
    }


    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Days after "lastDate" get the normal logs bitmap; all other days get the forecast bitmap.
     */
    @Override
    public void a(Canvas canvas, b calendar, int x) {
        String day_s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
        int cx = x + q / 2;
        // The row is a single cell high, so the centre y is half of p with no offset.
        int cy = p / 2;
        String lastDate = AppUtils.formatDate(ListController.getString("lastDate", null), AppData.dateFormat);
        if (AppUtils.compareDate(lastDate, day_s) < 0) {
            Bitmap pdec = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_normal);
            canvas.drawBitmap(pdec, cx - pdec.getWidth() / 2, cy - pdec.getHeight() / 2, h);
        } else {
            Bitmap ovudec = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_forecast);
            canvas.drawBitmap(ovudec, cx - ovudec.getWidth() / 2, cy - ovudec.getHeight() / 2, h);

        }
    }

    /**
     * Selection marker, skipped for days after today by returning false.
     */
    @Override
    public boolean a(Canvas canvas, b calendar, int x, boolean hasScheme) {

        Log.e("1904", "onDrawSelected: ");

        String day_s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
        if (AppUtils.compareDate(AppData.today, day_s) < 0) return false;

        int cx = x + q / 2;
        int cy = p / 2;

        Bitmap over = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_click);
        canvas.drawBitmap(over, cx - over.getWidth() / 2, cy - over.getHeight() / 2, h);

        float baselineY = r - dpToPx(getContext(), 1);
        // The text colour follows g: "0" period, "1" ovulation, otherwise the default purple.
        if ("0".equals(calendar.g)) {
            j.setColor(0xFFFF388B);
        } else if ("1".equals(calendar.g)) {
            j.setColor(0xFF25DD8A);
        } else {
            j.setColor(0xFFBB7DF0);
        }
        canvas.drawText(String.valueOf(calendar.c), cx, baselineY, j);

        return true;
    }

    @Override
    public void a(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        // 获取周视图绘制baseline的y坐标
        float baselineY = r - dpToPx(getContext(), 1);
        int cx = x + q / 2;

        if (isSelected) {
            String day_s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
            if (AppUtils.compareDate(AppData.today, day_s) < 0) {
                this.j.setColor(0xFFFFFFFF);
            } else {
                // A zero scheme colour h falls back to purple so the number stays visible.
                this.j.setColor(calendar.h == 0 ? 0xFFBB7DF0 : calendar.h);
            }
            canvas.drawText(String.valueOf(calendar.c), cx, baselineY, this.j);

        } else if (hasScheme) {
            String day_s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
            // Both branches run the same code; the lastDate comparison changes nothing here.
            if (AppUtils.compareDate(AppUtils.formatDate(ListController.getString("lastDate", null), AppData.dateFormat), day_s) < 0) {
                this.j.setColor(calendar.h);
                canvas.drawText(String.valueOf(calendar.c), cx, baselineY, calendar.e || calendar.d ?  this.j : c);
            } else {
                this.j.setColor(calendar.h);
                canvas.drawText(String.valueOf(calendar.c), cx, baselineY, calendar.e || calendar.d ?  this.j : c);
            }

        } else {
            // Both branches set white, so the month check has no visible effect.
            if (calendar.b == currentMonth) {
                l.setColor(0xFFFFFFFF);
            } else {
                l.setColor(0xFFFFFFFF);
            }
            canvas.drawText(String.valueOf(calendar.c), cx, baselineY, l);
        }

        //标记当天
        if (calendar.e) {
            Bitmap recode = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_today);
            // The today bitmap covers the earlier number, so it is drawn again below in the g
            // colour.
            canvas.drawBitmap(recode, cx - recode.getWidth() / 2, p / 2 - recode.getHeight() / 2, this.h);
            if ("0".equals(calendar.g)) {
                this.j.setColor(0xFFFF388B);
            } else if ("1".equals(calendar.g)) {
                this.j.setColor(0xFF25DD8A);
            } else {
                this.j.setColor(0xFFBB7DF0);
            }
            canvas.drawText(String.valueOf(calendar.c), cx, baselineY, this.j);
        }

        String day_s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
        if (AppData.symptoms != null && AppData.symptoms.size() != 0) {
            for (int i = 0; i < AppData.symptoms.size(); i++) {
                // Unlike the month view, symptoms dated after today are only skipped here, not
                // deleted.
                if (AppData.symptoms.get(i).getDate().equals(day_s) && AppUtils.compareDate(AppData.today, day_s) >= 0) {
                    Bitmap sign = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                    canvas.drawBitmap(sign, cx - sign.getWidth() / 2, p / 2 + (int) (sign.getHeight() * 1.5), this.h);
                }
            }
        }
    }
}
