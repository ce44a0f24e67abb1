/*
 * Animator listener that, when one animation ends, restores the default look of a SurveyWebView
 * tip: the text, the background and text colours, and hidden icon and mark views. It then animates
 * the tip back in.
 */
package app.velvilia;

import android.view.View;

import com.iBookStar.activityComm.SurveyWebView;

    public class ResetViewListener implements android.animation.Animator.AnimatorListener {
        public final SurveyWebView view;
        public final String text;
        public final android.animation.Animator.AnimatorListener listener;

        public ResetViewListener(SurveyWebView view, String text, android.animation.Animator.AnimatorListener listener) {
            this.view = view;
            this.text = text;
            this.listener = listener;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animation) {
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            view.tipText.setText(text);
            view.tipLayout.setBackgroundColor(view.tipBackgroundColor);
            view.tipIconView.setVisibility(View.INVISIBLE);
            view.tipMarkView.setVisibility(View.INVISIBLE);
            view.tipText.setTextColor(view.tipTextColor);
            // The stored listener is passed to animateTip, so its callbacks follow the new show
            // animation, not the one that just ended.
            view.animateTip(true, listener);
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animation) {
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animation) {
        }
    }
