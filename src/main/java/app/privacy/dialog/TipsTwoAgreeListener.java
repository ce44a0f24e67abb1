/*
 * A second tips dialog listener that turns a tap on its view into a call to agree() on the
 * DialogController it was built with.
 */
package app.privacy.dialog;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class TipsTwoAgreeListener implements LayerManager.OnLayerClickListener {
    public final DialogController controller;

    public TipsTwoAgreeListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        controller.agree();
    }
}
