package com.haibin.calendarview;

/** A finger tap on a day of a CalendarView, as its day view reports one. */
public final class Tap {

    private Tap() {
    }

    /** Taps the day given as "y-M-d" (padded or not). */
    public static void day(CalendarView view, String date) {
        String[] d = date.split("-");
        Calendar calendar = new Calendar();
        calendar.setYear(Integer.parseInt(d[0]));
        calendar.setMonth(Integer.parseInt(d[1]));
        calendar.setDay(Integer.parseInt(d[2]));
        view.onDayClick(calendar);
    }
}
