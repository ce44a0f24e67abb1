package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.network.ListController;
import lib.app.base.core.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MyStatusActivityTest {

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE);
    }

    /** Opens a row's bottom sheet, drags the wheel down by whole items (0: none) and ticks. */
    private static void edit(MyStatusActivity activity, int row, int wheelItems) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (wheelItems != 0) {
            ScrollPickerView<?> wheel = activity.findViewById(R.id.wheelpicker);
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, y2 = y + wheelItems * wheel.getItemSize();
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y2, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y2, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        activity.findViewById(R.id.iv_pop_select).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void editsAreShownStoredAndReturned() {
        // As onboarding left it ten days ago: cycle 30, period 6, the date wheel from 60 days back.
        ListController.putString("earlistPeriod", daysAgo(60));
        ListController.putString("lastDate", daysAgo(20));
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        MyStatusActivity activity = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        assertEquals("30 days", activity.tv_my_status_cycle.getText().toString());

        edit(activity, R.id.rl_cycle, 0);
        edit(activity, R.id.rl_period, 0);
        edit(activity, R.id.rl_last, 3);
        assertEquals(28, ListController.getInt("cycleLength", 0));
        assertEquals(5, ListController.getInt("periodLength", 0));
        assertEquals(5, ListController.getInt("nowPeriodLength", 0));
        assertEquals(daysAgo(3), ListController.getString("lastDate", null));
        assertEquals("28 days", activity.tv_my_status_cycle.getText().toString());
        assertEquals("5 days", activity.tv_my_status_period.getText().toString());
        assertEquals(AppUtils.toDisplayDate(daysAgo(3)), activity.tv_my_status_last.getText().toString());

        // The wheel's first day, 60 days back, is two cycles old: it moves on 56 days, with a toast.
        edit(activity, R.id.rl_last, 100);
        assertEquals(daysAgo(4), ListController.getString("lastDate", null));
        assertEquals("超过修改范围，系统已为您自动跳转到最近一次姨妈时间", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    @Test
    public void theDateWheelRunsFromTheEarliestPeriodToToday() {
        Calendar today = Calendar.getInstance();
        Calendar earliest = Calendar.getInstance();
        earliest.set(today.get(Calendar.YEAR) - 1, Calendar.NOVEMBER, 15);
        ListController.putString("earlistPeriod", (today.get(Calendar.YEAR) - 1) + "-11-15");
        ListController.putString("lastDate", daysAgo(3));
        ListController.putInt("cycleLength", 28);
        MyStatusActivity activity = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        edit(activity, R.id.rl_last, 0);
        long days = Math.round((today.getTimeInMillis() - earliest.getTimeInMillis()) / 86400000.0);
        assertEquals(days + 1, activity.dateKeys.size());
        assertEquals(today.get(Calendar.YEAR) - 1 + "年11月15日", activity.dateKeys.get(0));

        // The first of this month: the wheel holds this month's days alone.
        ListController.putString("earlistPeriod", daysAgo(today.get(Calendar.DATE) - 1));
        edit(activity, R.id.rl_last, 0);
        assertEquals(today.get(Calendar.DATE), activity.dateKeys.size());
    }

    @Test
    public void aCycleEditRecomputesTheNewestRecord() {
        HistogramBean older = new HistogramBean();
        older.setMonth(daysAgo(70));
        older.setCycle(30);
        older.save();
        HistogramBean newer = new HistogramBean();
        newer.setMonth(daysAgo(40));
        newer.setCycle(30);
        newer.save();
        ListController.putString("earlistPeriod", daysAgo(70));
        ListController.putString("lastDate", daysAgo(40));
        ListController.putInt("cycleLength", 30);
        MyStatusActivity activity = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        edit(activity, R.id.rl_cycle, 0);
        assertEquals(daysAgo(12), ListController.getString("lastDate", null));
        List<HistogramBean> records = DataSupport.findAll(HistogramBean.class);
        assertEquals(30, records.get(0).getCycle());
        assertEquals(28, records.get(1).getCycle());
    }
}
