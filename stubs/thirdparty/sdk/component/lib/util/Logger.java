/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.util.Logger): writes to the Android log.
 */
package thirdparty.sdk.component.lib.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
