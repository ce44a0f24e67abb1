/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.net.http.StringTable): one of the SDK's
 * hidden string tables, the report's endpoint among them. The stand-in holds none of its strings and
 * answers every key with an empty value.
 */
package thirdparty.sdk.component.lib.net.http;

public class StringTable {

    public static String get(String key) {
        return "";
    }
}
