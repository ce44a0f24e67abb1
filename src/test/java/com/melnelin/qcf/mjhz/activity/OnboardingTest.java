package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import app.network.ListController;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** Drags a picker by whole items (positive: finger moves right/down), then lets it settle. */
    private static void drag(ScrollPickerView<?> picker, int items) {
        float d = items * picker.getItemSize(), cx = picker.getWidth() / 2f, cy = picker.getHeight() / 2f;
        float dx = picker.isHorizontal() ? d : 0, dy = picker.isHorizontal() ? 0 : d;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, cx + dx, cy + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, cx + dx, cy + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onboardingStoresChoicesOpensHomeAndUnwinds() {
        LastPeriodActivity last = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Today", last.displayItems.get(last.displayItems.size() - 1));
        drag(last.wheelpicker, 10);
        click(last.btn_continue);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -10);
        String tenDaysBack = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE);
        assertEquals(tenDaysBack, ListController.getString("lastDate", null));

        // Back on the cycle screen returns to the date wheel; the wheel stays open.
        CycleLengthActivity back = next(last, CycleLengthActivity.class);
        click(back.iv_skill_back);
        assertTrue(back.isFinishing());
        shadowOf(last).receiveResult(new Intent(last, CycleLengthActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(last.isFinishing());

        click(last.btn_continue);
        CycleLengthActivity cycle = next(last, CycleLengthActivity.class);
        drag(cycle.mPickerHorizontal, -2);
        assertEquals("30", cycle.tv_cycle_length_day.getText().toString());
        click(cycle.findViewById(com.melnelin.qcf.mjhz.R.id.btn_continue));
        assertEquals(30, ListController.getInt("cycleLength", 0));

        PeriodLengthActivity period = next(cycle, PeriodLengthActivity.class);
        assertTrue(period.tv_period_cycle.getText().toString().endsWith(", 30 days cycle"));
        drag(period.mPickerHorizontal, -1);
        click(period.findViewById(com.melnelin.qcf.mjhz.R.id.btn_continue));
        assertEquals(6, ListController.getInt("periodLength", 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(period).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, shadowOf(period).getResultCode());
        assertTrue(period.isFinishing());

        // Result 101 unwinds the chain.
        shadowOf(cycle).receiveResult(new Intent(cycle, PeriodLengthActivity.class), 101, null);
        assertTrue(cycle.isFinishing());
        assertEquals(101, shadowOf(cycle).getResultCode());
        shadowOf(last).receiveResult(new Intent(last, CycleLengthActivity.class), 101, null);
        assertTrue(last.isFinishing());

        // The labels follow the language.
        RuntimeEnvironment.setQualifiers("zh");
        LastPeriodActivity zh = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        assertEquals("今天", zh.displayItems.get(zh.displayItems.size() - 1));
        assertTrue(zh.displayItems.get(0).contains("月"));
    }
}
