/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.data.AdDataManager): the SDK's ad data,
 * which the stand-in doesn't keep; refresh counts the refreshes asked for.
 */
package com.bytedance.sdk.openadsdk.core.data;

public class AdDataManager {

    private static final AdDataManager INSTANCE = new AdDataManager();

    private int refreshes;

    public static AdDataManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        refreshes++;
    }
}
