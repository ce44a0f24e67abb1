/*
 * When the preceding animation ends, switches the coin view to its finished look and starts its
 * show animation with the stored listener, chaining the two animations.
 */
package app.velvilia;

import android.animation.Animator;
import android.view.View;

import com.iBookStar.activityComm.VelviLiaView;

/** 动画 — 监听 */
public class CoinTextAnimListener implements Animator.AnimatorListener {

    public final VelviLiaView view;
    public final String text;
    public final Animator.AnimatorListener listener;

    public CoinTextAnimListener(VelviLiaView view, String text, Animator.AnimatorListener listener) {
        this.view = view;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Text, colors and icon visibility are set before animateShow so the view appears already
        // in its final look; INVISIBLE keeps the icon's and badge's layout space.
        view.coinText.setText(text);
        view.coinLayout.setBackgroundColor(view.finishBgColor);
        view.iconView.setVisibility(View.INVISIBLE);
        view.badgeView.setVisibility(View.INVISIBLE);
        view.coinText.setTextColor(view.finishTextColor);
        view.animateShow(true, listener);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
