/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.util.HashUtils): the SDK's request hash,
 * which is hidden. The stand-in computes none and answers an empty value.
 */
package thirdparty.sdk.component.lib.util;

public class HashUtils {

    public static String hash(String text) {
        return "";
    }
}
