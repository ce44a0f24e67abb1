/*
 * Stand-in for the bafenyi library's remote config (com.bafenyi.zh.bafenyilib.config.BFYConfig),
 * which no registry serves. There is no remote config: every key answers its default.
 */
package com.bafenyi.zh.bafenyilib.config;

import java.util.ArrayList;

public class BFYConfig {

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getAdServer() {
        return "";
    }

    public static ArrayList<String> getMoreAppPics() {
        return new ArrayList<>();
    }
}
