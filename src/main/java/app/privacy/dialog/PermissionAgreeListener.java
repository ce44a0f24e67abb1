/*
 * A permission dialog click listener that hands a tap on its view to the DialogController's
 * agree(), passing nothing from the layer or view.
 */
package app.privacy.dialog;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class PermissionAgreeListener implements LayerManager.OnLayerClickListener {
    public final DialogController controller;

    public PermissionAgreeListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        controller.agree();
    }
}
