/*
 * Robolectric tests of how HomeActivity counts cycle days and how it reacts to period start and
 * end taps, to cycles kept in the history table, and to records saved in RecordActivity. The
 * shared helpers come from HomeActivityTest: open seeds lastDate with a 30-day cycle and a 6-day
 * period, header picks a day in the month calendar and reads the header, and mark picks a day in
 * the week strip and reads the background colour. Tap.day taps a calendar day, and idle drains the
 * main looper so the updates it posts land before each assertion. Records go through
 * startActivityForResult: the test builds RecordActivity from the captured intent and hands its
 * result code back with receiveResult.
 */
package com.melnelin.qcf.mjhz.activity;

import static com.melnelin.qcf.mjhz.activity.HomeActivityTest.day;
import static com.melnelin.qcf.mjhz.activity.HomeActivityTest.header;
import static com.melnelin.qcf.mjhz.activity.HomeActivityTest.mark;
import static com.melnelin.qcf.mjhz.activity.HomeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Tap;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.network.ListController;
import app.period.main.core.dialog.InfoDialog;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeDaysTest {

    /**
     * Runs only the tasks already due and does not move the clock, so taps made back to back stay
     * close in time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and then drains the looper, so the click's posted updates have run.
     */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void periodStartAndEndMoveMarksAndHeader() {
        // Twenty-eight days back makes day -5 cycle day 24, after the window of cycle days 12 to
        // 21.
        HomeActivity home = open(day(-28));
        // Day 24 of the cycle: after the ovulation window, the period may start.
        Tap.day(home.mCalendarView, day(-5));
        idle();
        assertEquals(View.VISIBLE, home.btn_period_get.getVisibility());
        // The period now starts on day -5, so with 6 days it runs through day 0, and day 1 is a
        // normal day.
        tap(home.btn_period_get);
        assertEquals("Period day 1", home.tv_top_day.getText().toString());
        assertEquals(home.getColor(R.color.home_period_bg), mark(home, day(0)));
        assertEquals(home.getColor(R.color.home_normal_bg), mark(home, day(1)));
        // Three days later it ends.
        assertEquals("Period day 4", header(home, day(-2)));
        assertEquals(View.VISIBLE, home.btn_period_remove.getVisibility());
        // Ending on day -2 leaves three period days, -5 to -3, so day -2 becomes normal day 1.
        tap(home.btn_period_remove);
        assertEquals(3, ListController.getInt("nowPeriodLength", 0));
        assertEquals("Normal day 1", home.tv_top_day.getText().toString());
        assertEquals("Period day 3", header(home, day(-3)));
        assertEquals(home.getColor(R.color.home_period_bg), mark(home, day(-3)));
        assertEquals(home.getColor(R.color.home_normal_bg), mark(home, day(-2)));
        // From a future day, back to today.
        Tap.day(home.mCalendarView, day(2));
        idle();
        tap(home.btn_period_today);
        assertEquals("Normal day 3", home.tv_top_day.getText().toString());
    }

    /** With the shortest cycle, 18 days, and a 5-day period the start button shows 9 days after a start; a start then is refused. */
    @Test
    public void aStartLessThan18DaysAfterTheLastIsRefused() {
        // Day -8 is nine days after the day -17 start, so a start there would make a 9-day cycle,
        // shorter than the 18-day cycle length.
        ListController.putString("lastDate", day(-17));
        ListController.putInt("cycleLength", 18);
        ListController.putInt("periodLength", 5);
        // No idle follows setup; the first Tap.day is followed by the idle that settles the
        // screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Tap.day(home.mCalendarView, day(-8));
        idle();
        assertEquals(View.VISIBLE, home.btn_period_get.getVisibility());
        tap(home.btn_period_get);
        // The refusal shows as an InfoDialog, and lastDate still holds the same string, so nothing
        // was written.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(day(-17), ListController.getString("lastDate", null));
    }

    @Test
    public void aDayOfAnEarlierCycleIsCountedFromThatCyclesStart() {
        // With these two keys set, opening at day -70 splits the elapsed time into kept cycles, as
        // HomeActivityTest checks.
        ListController.putBoolean("isNotFirstInto", true);
        ListController.putInt("nowPeriodLength", 6);
        // Cycles kept from day -70 and day -40; the day before the second is day 30 of the first.
        HomeActivity home = open(day(-70));
        // Day -41 is cycle day 30 of the day -70 cycle, and normal days begin at cycle day 22
        // after the window, so it is normal day 9.
        assertEquals("Normal day 9", header(home, day(-41)));
    }

    @Test
    public void aSavedRecordShowsItsIconsAndTheSymptomsDialogListsThem() {
        HomeActivity home = open(day(-10));
        // The add button starts RecordActivity for a result, carrying today as selectDate.
        tap(home.iv_add);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(day(0), intent.getStringExtra("selectDate"));
        // Built from the captured intent, RecordActivity gets the same date; the second entries of
        // the mood and symptom lists are picked.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        record.mood_recyclerview.getChildAt(1).performClick();
        record.symptoms_recyclerview.getChildAt(1).performClick();
        record.et_record_notes.setText("tired");
        tap(record.findViewById(R.id.rl_record_save));
        // Hands the record's result code back to home, as a return from RecordActivity would.
        shadowOf(home).receiveResult(intent, shadowOf(record).getResultCode(), null);
        idle();
        // Mood, symptom, note and the add icon.
        assertEquals(View.VISIBLE, home.rl_home_top_moodlist.getVisibility());
        // Four items: the mood, the symptom, the note and the add icon.
        assertEquals(4, home.moodlist_recyclerview.getAdapter().getItemCount());
        tap(home.moodlist_recyclerview.getChildAt(0).findViewById(R.id.rl_item_mood_list));
        RecyclerView list = home.anyLayer.getView(R.id.rc_add_symptoms);
        // RecyclerView creates child views only in a layout pass; without measure and layout,
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 holds the banner, so the mood sits at 0 and the symptom at 2.
        assertEquals("Happy", ((TextView) list.getChildAt(0).findViewById(R.id.tv_add_symptoms_flow)).getText().toString());
        assertEquals("Cramps", ((TextView) list.getChildAt(2).findViewById(R.id.tv_add_symptoms_flow)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // The banner's holder, bound again to a symptom, hides the banner.
        RecyclerView.ViewHolder banner = list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, banner.itemView.findViewById(R.id.cl_banner).getVisibility());
        // Rebinding the banner's holder to a symptom must reset the banner's visibility, because
        // holders are reused across positions.
        list.getAdapter().bindViewHolder(banner, 0);
        assertEquals(View.GONE, banner.itemView.findViewById(R.id.cl_banner).getVisibility());
    }

    @Test
    public void aPredictedNormalDayShowsItsCycleDay() {
        // A start one day back with 18-day cycles makes the predicted next cycle begin on day 17,
        // so day 27 is cycle day 11 of that cycle.
        ListController.putString("lastDate", day(-1));
        ListController.putInt("cycleLength", 18);
        ListController.putInt("periodLength", 5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Normal day 2", header(home, day(27)));
        // The content line follows the picked day rather than today.
        assertEquals("Cycle: day 11    Pregnancy：Medium", home.tv_top_content.getText().toString());
    }

    @Test
    public void aStartBeforeALaterCycleCountsItsOvulationFromTheNewStart() {
        ListController.putBoolean("isNotFirstInto", true);
        ListController.putInt("nowPeriodLength", 6);
        // Cycles kept from day -70 and day -40; day -50 starts a period, and its cycle runs to day -10.
        HomeActivity home = open(day(-70));
        // Day -50 falls inside the day -70 cycle; starting a period there splits it, and the new
        // cycle runs to the day -40 start.
        Tap.day(home.mCalendarView, day(-50));
        idle();
        tap(home.btn_period_get);
        HistogramBean split = DataSupport.where("month=?", day(-50)).find(HistogramBean.class).get(0);
        // From day -50 to day -10 is 40 days.
        assertEquals(40, split.getCycle());
        // 21 days is ten more than the 11 days to the window in a 30-day cycle, so the window is
        // counted back from the cycle's end.
        assertEquals(21, AppUtils.daysBetween(day(-50), split.getOvulationFirstDay()));
    }

    @Test
    public void theSymptomsDialogOfADayWithoutARecordListsItOnceSavedTwice() {
        ListController.putString("lastDate", day(-10));
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        // The controller is kept so home can be paused and stopped while RecordActivity runs and
        // restarted afterward, the lifecycle a real return goes through.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // The dialog is opened for today, which has no record yet.
        home.showAddSymptomsDialog();
        idle();
        // Each pass saves from the dialog's add button with a different mood, index 0 and then 1,
        // both for the same day.
        for (int save = 0; save < 2; save++) {
            tap(home.anyLayer.getView(R.id.iv_add_symptoms));
            Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
            screen.pause().stop();
            RecordActivity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
            record.mood_recyclerview.getChildAt(save).performClick();
            tap(record.findViewById(R.id.rl_record_save));
            shadowOf(home).receiveResult(intent, shadowOf(record).getResultCode(), null);
            screen.restart().start().resume();
            idle();
        }
        RecyclerView list = home.anyLayer.getView(R.id.rc_add_symptoms);
        // After two saves the list still has two items, so the second save did not add the
        // record's items again.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aQuickDoubleTapOnAPastDayWithoutARecordOpensTheRecord() {
        HomeActivity home = open(day(-10));
        // Two taps with only an undelayed idle between them leave no time on the looper's clock,
        // so they count as a double tap.
        Tap.day(home.mCalendarView, day(-2));
        idle();
        Tap.day(home.mCalendarView, day(-2));
        idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(day(-2), intent.getStringExtra("selectDate"));
    }
}
