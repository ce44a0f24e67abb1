// Stand-in for com.blankj.utilcode.util.LanguageUtils of Blankj's utilcode (the version the app
// calls, with applyLanguage(Locale, Class), is not served; the served utilcodex lacks it): puts
// the app in a language and starts the given activity afresh in it.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melnelin.qcf.mjhz.application.App;

import java.util.Locale;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static void applyLanguage(Locale locale, Class<? extends Activity> activityClz) {
        Context context = App.getContext();
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Intent intent = new Intent(context, activityClz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
