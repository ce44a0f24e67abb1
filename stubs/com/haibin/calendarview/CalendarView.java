// Stand-in for com.haibin.calendarview.CalendarView of the haibin CalendarView library (no registry
// serves it): a month grid (6 weeks) or, with app:calendar_show_mode="only_week_view", a one-week
// strip, drawn by the MonthView/WeekView subclass named by app:month_view/app:week_view, under an
// optional app:week_bar_view. It marks the scheme dates, selects a tapped day, turns pages on a
// swipe or a scroll, and reports selections and month, week and year changes to its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    /** Weeks start on Sunday (java.util.Calendar numbering). */
    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    public interface OnCalendarSelectListener {
        /** A tapped day outside the range or before the not-selectable date. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** True refuses the day: it cannot be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final boolean weekMode;
    private final BaseView dayView;
    private int minDate = 0;
    private int maxDate = Integer.MAX_VALUE;
    private int notBefore;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    /** The month the page shows (in week mode, the month of the date the week was shown for). */
    private int pageYear;
    private int pageMonth;
    /** The first day shown on the page. */
    private GregorianCalendar first;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthListener;
    private OnWeekChangeListener weekListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        weekMode = a.getInt(R.styleable.CalendarView_calendar_show_mode, 0) == 1;
        String barClass = a.getString(R.styleable.CalendarView_week_bar_view);
        String viewClass = a.getString(weekMode ? R.styleable.CalendarView_week_view : R.styleable.CalendarView_month_view);
        int itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height,
                (int) (56 * getResources().getDisplayMetrics().density));
        a.recycle();
        if (barClass != null) {
            WeekBar bar = (WeekBar) create(barClass);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bar.onWeekStartChange(WEEK_START);
        }
        dayView = (BaseView) create(viewClass);
        dayView.mParent = this;
        dayView.mItemHeight = itemHeight;
        addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        GregorianCalendar today = new GregorianCalendar();
        int y = today.get(java.util.Calendar.YEAR), m = today.get(java.util.Calendar.MONTH) + 1, d = today.get(java.util.Calendar.DAY_OF_MONTH);
        showPage(y, m, d);
        selected = day(y, m, d);
    }

    /** The MonthView, WeekView or WeekBar subclass a layout attribute names, made by its (Context) constructor. */
    private View create(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("CalendarView cannot make the view class " + className
                    + " (set app:month_view, app:week_view or app:week_bar_view)", e);
        }
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static int key(Calendar calendar) {
        return key(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    private static int key(GregorianCalendar c) {
        return key(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.currentMonth = year == pageYear && month == pageMonth;
        calendar.currentDay = key(year, month, day) == key(new GregorianCalendar());
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    /** Fills the page from its first day: 42 days for a month, 7 for a week. */
    private void fill() {
        List<Calendar> items = new ArrayList<>();
        GregorianCalendar c = (GregorianCalendar) first.clone();
        for (int i = 0; i < (weekMode ? 7 : 42); i++) {
            items.add(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        dayView.mItems = items;
        dayView.invalidate();
    }

    /** Shows the month (or week) holding the date and reports the changes of week, month and year. */
    private void showPage(int year, int month, int day) {
        GregorianCalendar start = new GregorianCalendar(year, month - 1, weekMode ? day : 1);
        start.add(java.util.Calendar.DAY_OF_MONTH, -((start.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7));
        boolean weekChanged = first == null || key(first) != key(start);
        boolean yearChanged = year != pageYear;
        boolean monthChanged = yearChanged || month != pageMonth;
        first = start;
        pageYear = year;
        pageMonth = month;
        fill();
        if (weekMode && weekChanged && weekListener != null) weekListener.onWeekChange(dayView.mItems);
        if (monthChanged && monthListener != null) monthListener.onMonthChange(year, month);
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
    }

    /** Shows the next (1) or previous (-1) page, unless it lies wholly outside the range. */
    void turnPage(int direction) {
        GregorianCalendar start = weekMode ? (GregorianCalendar) first.clone() : new GregorianCalendar(pageYear, pageMonth - 1, 1);
        start.add(weekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, weekMode ? 7 * direction : direction);
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(java.util.Calendar.DAY_OF_MONTH, weekMode ? 6 : start.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) - 1);
        if (key(end) < minDate || key(start) > maxDate) return;
        showPage(start.get(java.util.Calendar.YEAR), start.get(java.util.Calendar.MONTH) + 1, start.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** A tapped day: refused when out of range or intercepted, else selected. */
    void onDayClick(Calendar calendar) {
        int key = key(calendar);
        if (key < minDate || key > maxDate || key < notBefore) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
        } else if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
        } else {
            select(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
        }
    }

    private void select(int year, int month, int day, boolean isClick) {
        int key = key(year, month, day);
        boolean onPage = weekMode ? key >= key(dayView.mItems.get(0)) && key <= key(dayView.mItems.get(6))
                : year == pageYear && month == pageMonth;
        if (!onPage) showPage(year, month, day);
        selected = day(year, month, day);
        dayView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    boolean isSelected(Calendar calendar) {
        return selected != null && key(selected) == key(calendar);
    }

    boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    /** Shows and selects the date (reported with isClick false); a date out of range is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        int key = key(year, month, day);
        if (key >= minDate && key <= maxDate) select(year, month, day, false);
    }

    public void scrollToCurrent() {
        GregorianCalendar today = new GregorianCalendar();
        scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = key(minYear, minMonth, minDay);
        maxDate = key(maxYear, maxMonth, maxDay);
    }

    /** Days before this "year-month-day" date cannot be tapped to select; null or empty lifts it. */
    public void setNotSelectDate(String date) {
        if (TextUtils.isEmpty(date)) {
            notBefore = 0;
        } else {
            String[] parts = date.split("-");
            notBefore = key(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        }
    }

    /** The scheme marks, keyed by each Calendar's toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        if (selected != null) selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        fill();
    }

    public void setCalendarItemHeight(int itemHeight) {
        dayView.mItemHeight = itemHeight;
        dayView.requestLayout();
    }

    public int getCurYear() {
        return new GregorianCalendar().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return new GregorianCalendar().get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }
}
