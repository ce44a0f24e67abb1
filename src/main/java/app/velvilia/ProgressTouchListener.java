/*
 * Touch listener on the task progress view that turns vertical swipes into progress. Each swipe
 * longer than 50 px made while the timer runs raises the progress maximum one step and restarts
 * the timer if it is not running. It returns false, so the view still receives the touch.
 */
package app.velvilia;

import android.view.MotionEvent;
import android.view.View;

    public class ProgressTouchListener implements View.OnTouchListener {
        public final TaskWebFragment page;

        public ProgressTouchListener(TaskWebFragment page) {
            this.page = page;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The y coordinate at touch-down is kept as the swipe start.
                    page.downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    page.upY = event.getY();
                    // Ignored while the progress bar is hidden or rewardDone is set.
                    if (page.taskBar.isProgressShowing() && !page.rewardDone) {
                        float offset = Math.abs(page.upY - page.downY);
                        if (page.timerStarted && offset > 50) {
                            // Step 1 adds 120, a third of 360, and step 2 sets the maximum to 360.
                            // For example, a maximum of 120 becomes 240, then 360. Later swipes
                            // only restart the timer and advance the step.
                            if (page.progressStep == 1) {
                                page.progressMax += 360 / 3;
                            } else if (page.progressStep == 2)
                                page.progressMax = 360;
                            if (!page.progressRunning)
                                page.startProgressTimer();
                            ++page.progressStep;
                        }
                    }
                    break;
            }
            return false;
        }
    }
