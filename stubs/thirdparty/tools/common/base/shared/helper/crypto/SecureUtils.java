/*
 * Stand-in for a Pangle SDK internal (thirdparty.tools.common.base.shared.helper.crypto.SecureUtils): the
 * SDK's body encryption, which is hidden. The stand-in is no cipher: encrypt and decrypt hand their input
 * back unchanged (an identity transform), so no real body is ever decoded.
 */
package thirdparty.tools.common.base.shared.helper.crypto;

import java.io.File;

import org.json.JSONObject;

public class SecureUtils {

    public static JSONObject encrypt(JSONObject json) {
        return json;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
