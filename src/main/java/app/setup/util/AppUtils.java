package app.setup.util;

import com.melnelin.qcf.mjhz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the start-up screens.
 */
public class AppUtils {

    public static int getSplashImageRes() {
        return R.mipmap.pic_splash;
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
