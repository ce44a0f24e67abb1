/*
 * Stand-in for the maker's bafenyi library entry point (com.bafenyi.zh.bafenyilib.BFYMethod), which
 * no registry serves. No service behind it: statistics report nothing, there is never an update
 * and no score/share window; share and score start the plain system intents, and openUrl shows
 * UrlPageActivity in place of the maker's pages.
 */
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {

    private static final String TAG = "BFYMethod";
    private static boolean phoneState;

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** Hands the app's id to the first callback, then "no ad code download" and the ad config. */
    public static void splashReportStatistical(Activity activity, BFYMethodListener.GetReportIdResult idResult,
                                               BFYMethodListener.GetAdConfigResult adConfigResult) {
        idResult.onResult(activity.getPackageName());
        adConfigResult.onResult(false, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""));
    }

    public static boolean isShowAdState() {
        return true;
    }

    /** The version named on the first dependency line of a bafenyi library, or "" if none. */
    public static String getRelyVersion(String... dependencyLines) {
        for (String line : dependencyLines) {
            if (line.contains("bafenyi")) {
                return line.substring(line.lastIndexOf(':') + 1).replaceAll("[\"')\\s]", "");
            }
        }
        return "";
    }

    public static void getUpdateType(boolean isHome, boolean isManual, BFYMethodListener.GetUpdateResult result) {
        result.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void updateApk(Activity activity) {
        Log.i(TAG, "updateApk: no update service");
    }

    /** No score or share window is ever due, so the result is never called. */
    public static void showScoreOrShare(Activity activity, String title, BFYMethodListener.GetActiveWindowResult result) {
    }

    public static boolean isShowNotification(Activity activity) {
        return false;
    }

    /** There are no other apps to show, so the entry is hidden. */
    public static void setShowMoreApp(View moreAppView) {
        moreAppView.setVisibility(View.GONE);
    }

    /** The maker's pages can't be had: a plain page names the one asked for (more apps stay hidden). */
    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        if (urlType == Enum.UrlType.UrlTypeMoreApp) {
            Log.i(TAG, "openUrl: no page for " + urlType);
            return;
        }
        activity.startActivity(new Intent(activity, UrlPageActivity.class).putExtra("urlType", urlType.name()));
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void score(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "score: no market app");
        }
    }
}
