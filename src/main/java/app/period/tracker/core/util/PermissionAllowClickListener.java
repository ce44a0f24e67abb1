package app.period.tracker.core.util;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The dialog's allow button: the user agreed to be asked for the permission.
 */
public class PermissionAllowClickListener implements LayerManager.OnLayerClickListener {

    public final PermissionCallback callback;

    public PermissionAllowClickListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View v) {
        callback.onGranted();
    }
}
