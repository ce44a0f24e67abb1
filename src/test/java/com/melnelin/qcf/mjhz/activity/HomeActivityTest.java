package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import app.network.ListController;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The day so many days from today, as onboarding stores it ("y-M-d"). */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Opens the home screen after onboarding: last period on lastDate, a 30-day cycle, 6 days of period. */
    private static HomeActivity open(String lastDate) {
        ListController.putString("lastDate", lastDate);
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void select(CalendarView calendar, String date) {
        String[] d = date.split("-");
        calendar.scrollToCalendar(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The header for a day picked in the month calendar. */
    private static String header(HomeActivity home, String date) {
        select(home.mCalendarView, date);
        return home.tv_top_day.getText().toString();
    }

    /** The background colour of the screen for a day picked in the week strip: the day's mark. */
    private static int mark(HomeActivity home, String date) {
        select(home.calendarView, date);
        return ((GradientDrawable) home.rl_home_bg.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void newUserSeesTheCycleDayMarksAndCards() {
        HomeActivity home = open(day(-10));
        // Cycle day 11: after 6 period days and the 5 days before the 10-day ovulation window.
        assertEquals("Normal day 5", home.tv_top_day.getText().toString());
        assertEquals("Cycle: day 11    Pregnancy：Medium", home.tv_top_content.getText().toString());
        // One card per day from lastDate to a week after today; swiping a card selects its day.
        assertEquals(18, home.mViewPager.getAdapter().getCount());
        assertEquals(10, home.mViewPager.getCurrentItem());
        home.mViewPager.setCurrentItem(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(1), home.selectedDate);
        // Both calendars mark the period days and the ovulation window (cycle days 12 to 21).
        assertEquals(home.getColor(R.color.home_period_bg), mark(home, day(-5)));
        assertEquals(home.getColor(R.color.home_ovulation_bg), mark(home, day(10)));
        assertEquals(home.getColor(R.color.home_normal_bg), mark(home, day(11)));
        assertEquals("Period day 3", header(home, day(-8)));
        assertEquals("Ovulation day 3", header(home, day(3)));
        assertEquals("Normal day 1", header(home, day(11)));
        assertEquals("Period day 1", header(home, day(20)));
    }

    @Test
    public void elapsedCyclesMoveLastDateAndAreKept() {
        ListController.putBoolean("isNotFirstInto", true);
        ListController.putInt("nowPeriodLength", 6);
        HomeActivity home = open(day(-70));
        assertEquals(AppUtils.toKey(day(-10)), ListController.getString("lastDate", null));
        List<HistogramBean> rows = DataSupport.findAll(HistogramBean.class);
        assertEquals(2, rows.size());
        assertEquals(AppUtils.toKey(day(-70)), rows.get(0).getMonth());
        assertEquals(30, rows.get(1).getCycle());
        assertEquals("Normal day 5", home.tv_top_day.getText().toString());
    }
}
