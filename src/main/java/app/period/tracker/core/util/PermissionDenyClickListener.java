/*
 * Forwards a click on an AnyLayer dialog's refuse button to the callback's onDenied, ignoring
 * which layer and view were clicked.
 */
package app.period.tracker.core.util;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The dialog's refuse button: the user declined the permission.
 */
public class PermissionDenyClickListener implements LayerManager.OnLayerClickListener {

    /**
     * Given at construction; a null callback would throw on the first click.
     */
    public final PermissionCallback callback;

    public PermissionDenyClickListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View v) {
        callback.onDenied();
    }
}
