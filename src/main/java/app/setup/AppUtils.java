package app.setup;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melnelin.qcf.mjhz.application.App;

import java.util.Locale;

import app.network.ListController;

/**
 * Helpers of the record pickers, and the app's language.
 */
public class AppUtils {

    /**
     * The app's language, "zh" or "en", as its resources are configured: the one chosen in the
     * settings ("language") once applyLanguage has put the screen in it.
     */
    public static String getLanguage() {
        return app.privacy.dialog.AppUtils.getLanguage();
    }

    /**
     * Puts a screen being created, and the app's own resources, in the language stored under
     * "language" (the splash screen stores "zh" until the user picks one), so the choice outlives
     * the process; nothing changes while none is stored.
     */
    public static void applyLanguage(Context context) {
        String language = ListController.getString("language", "");
        if (language.isEmpty()) {
            return;
        }
        Locale locale = "zh".equals(language) ? Locale.CHINA : Locale.ENGLISH;
        for (Resources resources : new Resources[]{context.getResources(), App.getContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
