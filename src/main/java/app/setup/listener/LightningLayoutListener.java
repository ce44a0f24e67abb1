package app.setup.listener;

import android.view.ViewTreeObserver;

import com.melnelin.qcf.mjhz.widget.LightningView;

/**
 * Starts an auto-run LightningView once it has been laid out, then stops listening.
 */
public class LightningLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LightningView view;

    public LightningLayoutListener(LightningView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.start();
    }
}
