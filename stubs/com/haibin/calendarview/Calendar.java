// Stand-in for com.haibin.calendarview.Calendar of the haibin CalendarView library (no registry
// serves it): one day in the calendar, with its scheme mark and the flags the day views read.
package com.haibin.calendarview;

import android.text.TextUtils;

import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;
    /** Set by CalendarView when the day belongs to the month shown, and when it is today. */
    boolean currentMonth;
    boolean currentDay;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /** The date as yyyyMMdd; CalendarView.setSchemeDate's map is keyed by it. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%d%02d%02d", year, month, day);
    }
}
