/*
 * Week header for the calendar, inflated from a layout, whose child text views are relabeled from
 * a string array whenever the week's start day changes.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.melnelin.qcf.mjhz.R;

public class CalendarWeekBarView extends WeekBar {
    public CalendarWeekBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_week_bar, this, true);
    }

    @Override
    public void onWeekStartChange(int weekStart) {
        // Assumes there are seven TextView children and at least seven array entries; weekStart 1
        // maps child i to entry i, 2 shifts by one so child 6 wraps to entry 0, and any other
        // value shifts the other way so child 0 shows entry 6.
        for (int i = 0; i < this.getChildCount(); i++) {
            TextView textView = (TextView) this.getChildAt(i);
            String[] arrays = getContext().getResources().getStringArray(R.array.english_week_string_array);
            if (weekStart == 1) {
                textView.setText(arrays[i]);
            } else if (weekStart == 2) {
                textView.setText(i == 6 ? arrays[0] : arrays[i + 1]);
            } else {
                textView.setText(i == 0 ? arrays[6] : arrays[i - 1]);
            }
        }
    }
}
