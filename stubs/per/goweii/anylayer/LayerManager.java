/*
 * Stand-in for the AnyLayer library's LayerManager (per.goweii.anylayer), which no registry serves:
 * the interfaces that the app's layers call back through.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }
}
