/*
 * Gives an AnyLayer layer a slide-in from the bottom and a slide-out to the bottom by returning
 * AnimHelper's animators. The activity passed to the constructor is not kept.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.view.View;

import com.melnelin.qcf.mjhz.base.BaseActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class BottomSlideAnim implements LayerManager.IAnim {

    public BottomSlideAnim(BaseActivity activity) {
    }

    @Override
    public Animator inAnim(View target) {
        return AnimHelper.createBottomInAnim(target);
    }

    @Override
    public Animator outAnim(View target) {
        return AnimHelper.createBottomOutAnim(target);
    }
}
