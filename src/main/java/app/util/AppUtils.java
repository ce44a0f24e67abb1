package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.melnelin.qcf.mjhz.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.network.ListController;
import app.stats.agent.StatsCore;

/**
 * Helpers of the home screen and its cards: dates as "y-M-d" strings (read padded or not, written
 * as the padded key "yyyy-MM-dd"), the card values, the ad switches, the language and saving a
 * card image.
 */
public final class AppUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private AppUtils() {
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }

    /** The padded day key, "yyyy-MM-dd", of a date given padded or not. */
    public static String toKey(String date) {
        return formatDate(parse(date).getTime());
    }

    /** The day of a time in milliseconds as the padded key. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }

    /** Local midnight of the date, in milliseconds. */
    public static long toTimestamp(String date) {
        return parse(date).getTime();
    }

    /** Days from first to second: positive when second is later. */
    public static int daysBetween(String first, String second) {
        long a = toTimestamp(first) + TimeZone.getDefault().getOffset(toTimestamp(first));
        long b = toTimestamp(second) + TimeZone.getDefault().getOffset(toTimestamp(second));
        return (int) Math.floorDiv(b - a, DAY);
    }

    /** Days from the date to today: 0 today, positive for a past day, negative for a future one. */
    public static int gapFromToday(String date) {
        return daysBetween(date, formatDate(System.currentTimeMillis()));
    }

    /** The date so many days after (or, negative, before) the given one, as the padded key. */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTimeInMillis());
    }

    /** Every day from first to last, both included, as padded keys; empty when last is earlier. */
    public static List<String> dateRange(String first, String last) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i <= daysBetween(first, last); i++) {
            days.add(addDays(first, i));
        }
        return days;
    }

    /**
     * From the first to the second: months between two "y-M" months; days between two full dates,
     * such as the cycle starts the home screen keeps as HistogramBean "month"s.
     */
    public static int compareMonths(String first, String second) {
        String[] a = first.split("-");
        String[] b = second.split("-");
        if (a.length == 3 && b.length == 3) return daysBetween(first, second);
        return (Integer.parseInt(b[0]) * 12 + Integer.parseInt(b[1])) - (Integer.parseInt(a[0]) * 12 + Integer.parseInt(a[1]));
    }

    private static boolean zh() {
        return "zh".equals(getLanguage());
    }

    /** A day for the user: "2024年3月7日" in Chinese, "Mar 7, 2024" otherwise. */
    public static String formatDate(String date) {
        return new SimpleDateFormat(zh() ? "yyyy年M月d日" : "MMM d, yyyy", zh() ? Locale.CHINESE : Locale.ENGLISH).format(parse(date));
    }

    /** A month for the user, from "y-M" or a full date: "2024年3月" or "March 2024". */
    public static String formatMonth(String date) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        return new SimpleDateFormat(zh() ? "yyyy年M月" : "MMMM yyyy", zh() ? Locale.CHINESE : Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * The value a day card shows for a base: the base moved by -2..+2 with the date, so that
     * neighbouring days of one phase differ, and the same date always gives the same value.
     */
    public static int countFor(String date, int base) {
        return base + Math.floorMod(toKey(date).hashCode(), 5) - 2;
    }

    /** The value of a day outside the period and the ovulation window. */
    public static int defaultCount(String date) {
        return countFor(date, 5);
    }

    /** The language the app is shown in ("zh", "en", ...), as its resources are configured. */
    public static String getLanguage() {
        return app.privacy.dialog.AppUtils.getLanguage();
    }

    /** The ad service lets the app show its ads, the unlock gate and the Pro offer. */
    public static boolean isPeriodWindow() {
        return BFYMethod.isShowAdState();
    }

    /** The user watched the reward video that clears the ads. */
    public static boolean isAdBlocked() {
        return ListController.getBoolean("showAdComplete", false);
    }

    /** Banner ads wait until the ad SDK has been initialised. */
    public static boolean isBannerBlocked() {
        return !App.adInitialized;
    }

    public static void trackEvent(Context context, String event) {
        StatsCore.getInstance().onEvent(context, event, new HashMap<String, Object>(), -1L);
    }

    /** The root that images are saved under, in its Pictures folder. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG to getStoragePath()/Pictures/fileName. */
    public static void saveBitmap(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(getStoragePath() + "/Pictures");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Adds the tip as an all-day event on the date, with an alert, to the app's calendar (see
     * NotificationHelper).
     */
    public static void showTip(Context context, String date, String tip) {
        long calendarId = NotificationHelper.calendarId(context);
        if (calendarId < 0) {
            return;
        }
        // The day's earlier tip goes, so marking the days again does not add a second one.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CALENDAR_ID + "=? AND "
                + CalendarContract.Events.DTSTART + "=?", new String[]{String.valueOf(calendarId), String.valueOf(toTimestamp(date))});
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, tip);
        event.put(CalendarContract.Events.DTSTART, toTimestamp(date));
        event.put(CalendarContract.Events.DTEND, toTimestamp(date) + DAY);
        event.put(CalendarContract.Events.ALL_DAY, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return;
        }
        // The calendar posts the tip as a notification when the day begins.
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
