/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.monitor.LogUploader): the SDK's log upload,
 * which the stand-in doesn't do; it adds no parameters and uploads nothing.
 */
package com.bytedance.sdk.openadsdk.monitor;

import android.content.Context;

import org.json.JSONObject;

public class LogUploader {

    public static void addParams(Context context, JSONObject json) {
    }

    public static void addExtraParams(Context context, JSONObject json) {
    }

    public static void onConfigLoaded() {
    }
}
