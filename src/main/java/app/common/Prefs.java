package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnelin.qcf.mjhz.application.App;

/**
 * Install-level settings kept apart from the user's data store (ListController), so that clearing
 * the one leaves the other.
 */
public final class Prefs {

    private static final Prefs instance = new Prefs();

    private Prefs() {
    }

    public static Prefs getInstance() {
        return instance;
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
