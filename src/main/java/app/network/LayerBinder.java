package app.network;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Singleton that hands each bound layer to ListController, replacing the one stored before.
 */
public final class LayerBinder implements LayerManager.IDataBinder{
    public static final LayerBinder instance = new LayerBinder();
    private LayerBinder() {

    }
    @Override
    public final void bind(AnyLayer anyLayer) {
        ListController.layer=anyLayer;
    }



}
