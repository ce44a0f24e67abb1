package com.melnelin.qcf.mjhz.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import com.iBookStar.views.YmConfig;

import org.litepal.LitePal;

import app.common.ActivityTracker;

/**
 * The application: holds the app context, the shared typeface and the session's ad flags.
 */
public class App extends Application {

    public static App instance;
    public static Typeface typeface;
    // Set once the ad SDK's initialisation has been requested.
    public static boolean adInitialized;
    // The native ad on the status screen was closed this session.
    public static boolean nativeAdClosed;
    // The banner ads were closed this session.
    public static boolean adClosed;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        PreferenceUtil.init(this);
        YmConfig.initNovel(this, null, null);
        PreferenceUtil.init(this);
        LitePal.initialize(this);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/BEBAS___.ttf");
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
