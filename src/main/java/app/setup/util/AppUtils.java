/*
 * Supplies the splash picture, and formats milliseconds as the padded "yyyy-MM-dd" day through
 * app.util.AppUtils.
 */
package app.setup.util;

import com.melnelin.qcf.mjhz.R;

/**
 * Helpers for the start-up screens.
 */
public class AppUtils {

    public static int getSplashImageRes() {
        return R.mipmap.pic_splash;
    }

    public static String formatDate(long millis) {
        return app.util.AppUtils.formatDate(millis);
    }
}
