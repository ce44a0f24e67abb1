/*
 * Stand-in for the maker's ad library (com.bfy.adlibrary.BFYAdMethod), which no registry serves.
 * No ad service: banner and native ads show a grey "AD" placeholder, the splash ad closes at once,
 * the home pop-up has no ad, and a reward video reports shown, rewarded and closed.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.InitCallback;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallback;

public class BFYAdMethod {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initAd(Activity activity, String appName, boolean debug, String id, boolean test,
                              InitCallback callback) {
        MAIN.post(() -> callback.onInitResult(true));
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean isPro, String splashAd, SplashAdCallback callback) {
        MAIN.post(callback::onCloseSplashAd);
    }

    public static void showBannerAd(Activity activity, boolean show, String adServer, String adJson, ViewGroup container) {
        showPlaceholder(container);
    }

    public static void showNativeAd(Activity activity, String adServer, String adJson, ViewGroup container, int style,
                                    NativeAdCallback callback) {
        showPlaceholder(container);
        callback.OnShow();
    }

    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isPro, String popAd,
                                     HomePopAdCallback callback) {
        callback.onRequestAd();
        callback.getPopAdSuccess(false);
    }

    public static void showRewardVideoAd(Activity activity, boolean show, String adServer, String adJson,
                                         RewardVideoAdCallBack callback) {
        MAIN.post(() -> {
            callback.onShowRewardVideo(true);
            callback.onGetReward(true, 0, "", 0, "");
            callback.onCloseRewardVideo(true);
        });
    }

    private static void showPlaceholder(ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setTextColor(Color.DKGRAY);
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
