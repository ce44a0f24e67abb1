/*
 * Stand-in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk.TTAdSdk), which no registry serves.
 * No ad service: init keeps the app id and, as the SDK's internals would, schedules its settings report
 * (ReportTask) against the stand-in's net client; reward videos load at once (TTAdManager).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSettings;
import com.bytedance.sdk.openadsdk.core.GlobalContext;
import com.bytedance.sdk.openadsdk.core.report.ReportTask;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        GlobalContext.setContext(context.getApplicationContext());
        AdSettings.getInstance().setAppId(config.getAppId());
        ReportTask.getInstance(null).reportThrottled();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
