/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.GlobalContext): the application
 * context TTAdSdk.init was given, and the one report manager.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.ReportManager;

public class GlobalContext {

    private static volatile Context context;
    private static final ReportManager REPORT_MANAGER = new ReportManager();

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static ReportManager getReportManager() {
        return REPORT_MANAGER;
    }
}
