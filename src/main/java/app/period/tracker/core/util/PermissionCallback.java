package app.period.tracker.core.util;

/**
 * The user's answer to the dialog that explains a permission before it is asked for.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
