/*
 * A privacy tips dialog listener whose onClick ignores the layer and view and only calls agree()
 * on the shared DialogController.
 */
package app.privacy.dialog;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class PrivacyTipsAgreeListener implements LayerManager.OnLayerClickListener {
    public final DialogController controller;

    public PrivacyTipsAgreeListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        controller.agree();
    }
}
