package app.period.core.common.util;

/**
 * Date and ad helpers of the period screens.
 */
public class AppUtils {

    /**
     * Turns a "y-M-d" date key into the display date, "yyyy年M月d日" in Chinese and "MMM d, yyyy"
     * otherwise; a key that does not parse is returned as it is.
     */
    public static String formatDate(String date) {
        try {
            return app.util.AppUtils.formatDate(date);
        } catch (IllegalArgumentException e) {
            return date;
        }
    }

    /** Whether the ad service lets this app show ads at all. */
    public static boolean isAdAllowed() {
        return app.util.AppUtils.isPeriodWindow();
    }

    /** True once the reward video that clears the ads has been watched (set by the home screen). */
    public static boolean isAdSuppressed() {
        return app.util.AppUtils.isAdBlocked();
    }

    /** Ads are held back until the splash screen has initialised the ad SDK. */
    public static boolean isAdRestricted() {
        return app.util.AppUtils.isBannerBlocked();
    }
}
