/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.utils.UserAgentProvider): the
 * platform's HTTP user agent.
 */
package com.bytedance.sdk.openadsdk.core.utils;

public class UserAgentProvider {

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
