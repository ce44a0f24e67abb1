package app.setup.listener;

import android.animation.ValueAnimator;

import com.melnelin.qcf.mjhz.widget.LightningView;

/**
 * Moves LightningView's shine with the animator: over one pass the gradient slides three view
 * widths to the right, from left of the view to past its right edge, and the view redraws.
 */
public class LightningUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LightningView view;

    public LightningUpdateListener(LightningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The matrix and shader exist only once the view has had a nonzero width.
        if (view.matrix == null) {
            return;
        }
        view.offsetX = view.width * 3 * (float) animation.getAnimatedValue();
        view.matrix.setTranslate(view.width * -2 + view.offsetX, view.height + view.offsetY);
        view.shader.setLocalMatrix(view.matrix);
        view.invalidate();
    }
}
