/*
 * A layer click listener that, when its view is tapped, hands the tap to the shared
 * DialogController by calling agree(); the listener holds no state of its own.
 */
package app.privacy.dialog;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class FourthAgreeListener implements LayerManager.OnLayerClickListener {
    public final DialogController controller;

    public FourthAgreeListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        controller.agree();
    }
}
