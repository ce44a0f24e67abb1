/*
 * Animator listener that waits 3000 ms after an animation ends and then hides the given
 * SurveyWebView's tip through SurveyWebView.hideTip. Its other callbacks do nothing.
 */
package app.velvilia;

import com.iBookStar.activityComm.SurveyWebView;

    public class DelayedHideListener implements android.animation.Animator.AnimatorListener {
        public final SurveyWebView view;

        public DelayedHideListener(SurveyWebView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animation) {
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            // The delayed hide is posted on tipText, so it runs on that view's message queue. A
            // new tip shown within the 3000 ms is hidden as well.
            view.tipText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SurveyWebView.hideTip(view);
                }
            }, 3000);
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animation) {
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animation) {
        }
    }
