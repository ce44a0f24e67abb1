/*
 * Supplies AnyLayer with bottom slide animations: the enter and exit animators come from
 * AnimHelper's bottom-in and bottom-out factories for the given target view.
 */
package app.home.listener;

import android.animation.Animator;
import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class BottomSlideAnim implements LayerManager.IAnim {

    public BottomSlideAnim(HomeActivity activity) {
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
