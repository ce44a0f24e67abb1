package app.privacy.dialog;

import android.content.Context;

import com.melnelin.qcf.mjhz.application.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers for the app's screens: the display language and dates shown to the user.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The language the app is shown in ("zh", "en", ...), as its resources are configured.
     */
    public static String getLanguage() {
        return App.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Turns a stored "y-M-d" date into a label such as "3月7日" (zh) or "Mar 7" (other languages).
     */
    public static String formatDate(Context context, String date) {
        try {
            boolean zh = "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
            return new SimpleDateFormat(zh ? "M月d日" : "MMM d", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The app's icon. */
    public static int getAppIcon() {
        return com.melnelin.qcf.mjhz.R.mipmap.ic_launcher;
    }
}
