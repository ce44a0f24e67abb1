/*
 * Static getters that read hardware and identity facts from system services through
 * AdSdk.appContext. Identifier getters turn null into an empty string, and the three that may lack
 * permission also turn any exception into one. The memory, storage and screen getters return raw
 * numbers. The getters share only the two private helpers and hold no state.
 */
package app.launch;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.boot.AdSdk;

/**
 * Device facts sent with the reward requests, read through the app context. Ids the platform
 * withholds (no permission, newer Android) come back as "".
 */
public class DeviceInfo {

    public static String getImei() {
        try {
            return orEmpty(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String imsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String macAddress() {
        try {
            WifiManager wifi = (WifiManager) AdSdk.appContext.getSystemService(Context.WIFI_SERVICE);
            // A null manager or connection info throws here and ends in the catch, giving "".
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String androidId() {
        return orEmpty(Settings.Secure.getString(AdSdk.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Total RAM in bytes. */
    public static long totalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AdSdk.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /** Size of the data partition in bytes. */
    public static long totalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Screen width and height in pixels. */
    public static Point screenSize() {
        DisplayMetrics metrics = AdSdk.appContext.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** Screen diagonal in inches. */
    public static float screenInches() {
        DisplayMetrics metrics = AdSdk.appContext.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches per side; for example, 1080 px at 420 dpi is
        // about 2.57 in wide and 2340 px about 5.57 in tall, a diagonal of about 6.1 in.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return (float) Math.sqrt(width * width + height * height);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AdSdk.appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Lets callers use the ids without a null check.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
