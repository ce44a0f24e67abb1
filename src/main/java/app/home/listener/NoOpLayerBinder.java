/*
 * Layer binder whose bind method is empty, so the popup's views stay as inflated; the activity
 * argument is not stored.
 */
package app.home.listener;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class NoOpLayerBinder implements LayerManager.IDataBinder {


    public NoOpLayerBinder(HomeActivity activity) {
        
    }

    @Override
    public void bind(final AnyLayer layer) {

    }
}
