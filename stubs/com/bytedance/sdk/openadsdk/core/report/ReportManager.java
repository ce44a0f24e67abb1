/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.report.ReportManager): keeps the
 * settings a report brings back (ConfigHolder) and counts the flushes of the SDK's pending events, which
 * the stand-in doesn't collect.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.openadsdk.core.ConfigHolder;

import org.json.JSONObject;

public class ReportManager {

    public volatile int flushes;

    public void flush() {
        flushes++;
    }

    public void applyConfig(JSONObject config) {
        ConfigHolder.getInstance().setConfig(config);
    }

    public void clear() {
        ConfigHolder.getInstance().setConfig(null);
    }
}
