package lib.app.base.core.util;

/**
 * Helpers of the status screen. Dates are the unpadded "y-M-d" strings stored under "lastDate".
 */
public class AppUtils {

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

    /** The date so many days after the given one, unpadded ("y-M-d") as the status screen stores it. */
    public static String addDays(String date, int days) {
        return app.util.AppUtils.addDays(date, days).replace("-0", "-");
    }

    /** Days from {@code from} to {@code to}, negative when {@code to} is earlier. */
    public static int daysBetween(String from, String to) {
        return app.util.AppUtils.daysBetween(from, to);
    }

    /** How many days ago the date was. */
    public static int daysUntilToday(String date) {
        return app.util.AppUtils.gapFromToday(date);
    }
}
