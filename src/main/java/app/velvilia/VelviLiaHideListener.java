package app.velvilia;

import android.animation.Animator;

import com.iBookStar.activityComm.VelviLiaView;

/**
 * Once the show animation ends, hides the coin view 3 s later.
 */
public class VelviLiaHideListener implements Animator.AnimatorListener {

    public final VelviLiaView webView;

    public VelviLiaHideListener(VelviLiaView view) {
        this.webView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        webView.coinText.postDelayed(new Runnable() {
            public void run() {
                VelviLiaView.startHide(webView);
            }
        }, 3_000L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
