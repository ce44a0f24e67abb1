/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.AdSettings): the app id TTAdSdk.init
 * was given.
 */
package com.bytedance.sdk.openadsdk.core;

public class AdSettings {

    private static final AdSettings INSTANCE = new AdSettings();

    private volatile String appId;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
