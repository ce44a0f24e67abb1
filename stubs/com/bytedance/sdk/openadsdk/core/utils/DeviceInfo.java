/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.utils.DeviceInfo): the device's model
 * and the network type, no identifiers.
 */
package com.bytedance.sdk.openadsdk.core.utils;

import android.os.Build;

import com.bytedance.sdk.openadsdk.core.GlobalContext;

import org.json.JSONException;
import org.json.JSONObject;

import thirdparty.sdk.component.lib.util.NetworkUtils;

public class DeviceInfo {

    public static JSONObject getDeviceInfo(boolean full) throws JSONException {
        return new JSONObject().put("model", Build.MODEL).put("brand", Build.BRAND);
    }

    public static int getNetworkType() {
        return NetworkUtils.getNetworkType(GlobalContext.getContext());
    }
}
