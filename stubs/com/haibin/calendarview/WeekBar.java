// Stand-in for com.haibin.calendarview.WeekBar of the haibin CalendarView library (no registry
// serves it): the row of weekday names that CalendarView puts above the days; a subclass adds
// its own views to it.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** The first day of the week, numbered as java.util.Calendar does: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onWeekStartChange(int weekStart) {
    }
}
