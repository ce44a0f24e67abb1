/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.report.ReportManager): keeps the
 * settings a report brings back (ConfigHolder); the SDK's pending events, which the stand-in doesn't
 * collect, have nothing to flush.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.openadsdk.core.ConfigHolder;

import org.json.JSONObject;

public class ReportManager {

    public void flush() {
    }

    public void applyConfig(JSONObject config) {
        ConfigHolder.getInstance().setConfig(config);
    }

    public void clear() {
        ConfigHolder.getInstance().setConfig(null);
    }
}
