/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.utils.AppUtils): the host app's facts
 * from the context TTAdSdk.init was given. The SDK's URL and header value are hidden: the stand-in keeps the
 * path as it is and answers an empty header.
 */
package com.bytedance.sdk.openadsdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.openadsdk.core.GlobalContext;

public class AppUtils {

    public static String getPackageName() {
        return GlobalContext.getContext().getPackageName();
    }

    /** No permission guards the stand-in's broadcasts. */
    public static String getPermission() {
        return null;
    }

    public static boolean isDebugMode() {
        return (GlobalContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName() {
        Context context = GlobalContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String buildUrl(String path) {
        return path;
    }

    public static String getHeaderValue() {
        return "";
    }
}
