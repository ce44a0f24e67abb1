/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.net.http.KeyTable): one of the SDK's
 * hidden string tables. The stand-in holds none of its strings and answers every key with an empty value.
 */
package thirdparty.sdk.component.lib.net.http;

public class KeyTable {

    public static class Strings {

        public static String get(String key) {
            return "";
        }
    }
}
