package lib.app.base.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the status screen. Dates are the unpadded "y-M-d" strings stored under "lastDate";
 * they are read and written in UTC so that day counts are whole days.
 */
public class AppUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** "2024-3-5" as "2024年3月5日" in Chinese, "Mar 5, 2024" otherwise. */
    public static String toDisplayDate(String date) {
        return app.util.AppUtils.formatDate(date);
    }

    /** The screen's language, as the other screens read it. */
    public static String getLanguage() {
        return app.privacy.dialog.AppUtils.getLanguage();
    }

    public static boolean isAdEnabled() {
        return app.util.AppUtils.isPeriodWindow();
    }

    /** True once the reward video that clears the ads has been watched (set by the home screen). */
    public static boolean isAdHidden() {
        return app.util.AppUtils.isAdBlocked();
    }

    public static String addDays(String date, int days) {
        return format().format(new Date(parse(date).getTime() + days * DAY));
    }

    /** Days from {@code from} to {@code to}, negative when {@code to} is earlier. */
    public static int daysBetween(String from, String to) {
        return app.util.AppUtils.daysBetween(from, to);
    }

    /** How many days ago the date was. */
    public static int daysUntilToday(String date) {
        Calendar today = Calendar.getInstance();
        return daysBetween(date, today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH));
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Date parse(String date) {
        try {
            return format().parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
