/*
 * When the coin view's show animation ends, hides the view again after a 3 s pause.
 */
package app.velvilia;

import android.animation.Animator;

import com.iBookStar.activityComm.VelviLiaView;

public class CoinHideListener implements Animator.AnimatorListener {

    public final VelviLiaView view;

    public CoinHideListener(VelviLiaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posted on coinText, so VelviLiaView.startHide runs on the UI thread 3000 ms later.
        view.coinText.postDelayed(new Runnable() {
            public void run() {
                VelviLiaView.startHide(view);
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
