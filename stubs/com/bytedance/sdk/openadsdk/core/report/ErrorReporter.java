/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.report.ErrorReporter): logs the code a
 * settings report ends with; sends nothing.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.util.Log;

public class ErrorReporter {

    public static void report(int code) {
        Log.i("ErrorReporter", "settings report code " + code);
    }
}
