package app.period.core.common.util;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.melnelin.qcf.mjhz.application.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.network.ListController;

/**
 * Date and ad helpers of the period screens.
 */
public class AppUtils {

    /**
     * Turns a "y-M-d" date key into the display date, "yyyy年M月d日" in Chinese and "MMM d, yyyy"
     * otherwise; a key that does not parse is returned as it is.
     */
    public static String formatDate(String date) {
        boolean zh = "zh".equals(app.setup.AppUtils.getLanguage());
        try {
            return new SimpleDateFormat(zh ? "yyyy年M月d日" : "MMM d, yyyy", zh ? Locale.CHINESE : Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Whether the ad service lets this app show ads at all. */
    public static boolean isAdAllowed() {
        return BFYMethod.isShowAdState();
    }

    /** True once the reward video that clears the ads has been watched (set by the home screen). */
    public static boolean isAdSuppressed() {
        return ListController.getBoolean("showAdComplete", false);
    }

    /** Ads are held back until the splash screen has initialised the ad SDK. */
    public static boolean isAdRestricted() {
        return !App.adInitialized;
    }
}
