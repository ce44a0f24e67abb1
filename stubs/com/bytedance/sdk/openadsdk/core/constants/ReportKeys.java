/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.constants.ReportKeys): the report's
 * hidden key table. The stand-in holds none of its strings and answers every key with an empty value.
 */
package com.bytedance.sdk.openadsdk.core.constants;

public class ReportKeys {

    public static class ReportKeyNames {

        public static String get(String key) {
            return "";
        }
    }
}
