/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.ConfigHolder): the settings last
 * applied by the report manager, sent back with the next settings report.
 */
package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private volatile JSONObject config;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }
}
