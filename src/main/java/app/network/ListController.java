/*
 * Wraps the private SharedPreferences file named "period" with static typed getters and putters,
 * and keeps three static AnyLayer slots shared across classes. Each put goes through apply, so it
 * reaches memory at once and disk later; clear wipes every key in the file. Also offers a
 * pass-through OkHttp interceptor and a helper that turns text into a red agreement link.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;

import com.melnelin.qcf.mjhz.application.App;

import app.privacy.dialog.AgreementLinkSpan;
import per.goweii.anylayer.AnyLayer;

/**
 * The app's key/value store (the user's data and settings) and the holder of the layers that
 * other classes dismiss later.
 */
public final class ListController {

    public static AnyLayer layer;
    public static AnyLayer tipsLayer;
    public static AnyLayer currentLayer;

    private ListController() {
    }

    /**
     * The preferences are fetched on each call; the platform caches the instance per file name, so
     * reads see earlier applied writes.
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("period", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static void bindTipsTwo(AnyLayer anyLayer) {
        tipsLayer = anyLayer;
    }

    /** The app's HTTP interceptor: passes each request on unchanged. */
    public static okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        return chain.proceed(chain.request());
    }

    public static CharSequence createLinkSpan(Context context, String text, int urlType) {
        SpannableString link = new SpannableString(text);
        // The span covers the whole text, from 0 to its length; exclusive bounds mean text
        // inserted at either end is not linked.
        link.setSpan(new AgreementLinkSpan(context, ContextCompat.getColor(context, R.color.date_red), urlType), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }
}
