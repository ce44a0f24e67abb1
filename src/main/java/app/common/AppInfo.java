/*
 * Reads the version name from the package manager's entry for the app's own package, returning an
 * empty string when that lookup throws NameNotFoundException.
 */
package app.common;

import android.content.pm.PackageManager;

import com.melnelin.qcf.mjhz.application.App;

/**
 * The installed app's version, as the manifest gives it.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getVersionName() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
