package app.setup;

import app.network.ListController;

/**
 * Helpers of the record pickers.
 */
public class AppUtils {

    /** The app's language, "zh" or "en", as chosen in the settings; the splash screen sets "zh". */
    public static String getLanguage() {
        return ListController.getString("language", "zh");
    }
}
