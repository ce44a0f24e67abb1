package app.util;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * The period reminders: a local calendar of the app in the system calendar, whose all-day events
 * carry the tips of the predicted ovulation days (AppUtils.showTip adds them).
 */
public final class NotificationHelper {

    private static final String ACCOUNT = "period_reminder";

    private NotificationHelper() {
    }

    private static Uri asSyncAdapter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
    }

    /** The id of the app's calendar, made on first use; -1 when the calendar provider refuses. */
    public static synchronized long calendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{ACCOUNT}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), values);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /** Makes the app's calendar, named after the app, ready for the reminders. */
    public static void prepareCalendar(Context context, String appName) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appName);
        context.getContentResolver().update(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), values,
                CalendarContract.Calendars._ID + "=?", new String[]{String.valueOf(calendarId(context))});
    }

    /** Removes every reminder of the app from the system calendar. */
    public static void removeReminders(Context context, String appName) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CALENDAR_ID + "=?",
                new String[]{String.valueOf(calendarId(context))});
    }

    /** After a language change: the reminders go and are added again, in the new language, when they are next marked. */
    public static void update(Context context, String appName) {
        // Without calendar access there is nothing of the app's in the calendar to renew.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        removeReminders(context, appName);
        prepareCalendar(context, appName);
    }
}
