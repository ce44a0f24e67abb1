/*
 * Lets a vertical swipe speed up task progress. While rewardState is 0, the progress view is
 * showing and safeCloseShown is set, each swipe raises targetProgress and makes sure the progress
 * thread runs.
 */
package app.velvilia;

import android.view.MotionEvent;
import android.view.View;

public class CoinTouchListener implements View.OnTouchListener {

    public final RewardWebFragment page;

    public CoinTouchListener(RewardWebFragment host) {
        this.page = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch while a task step is busy.
        if (page.taskBusy) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                page.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                page.upY = event.getY();
                // Only the down and up positions are compared; movement must exceed 50 px.
                if (page.rewardState == 0 && page.rewardProgress.isProgressShowing() && Math.abs(page.upY - page.downY) > 50 && page.safeCloseShown) {
                    // Step 1 adds 120 (e.g. 100 → 220) and step 2 sets 360. Later steps leave the
                    // target unchanged but still restart a stopped thread.
                    if (page.progressStep == 1) {
                        page.targetProgress += 120;
                    } else if (page.progressStep == 2) {
                        page.targetProgress = 360;
                    }
                    if (!page.progressRunning) {
                        page.startProgressThread();
                    }
                    page.progressStep++;
                }
        }
        // Returning false passes the event on, so the view keeps its normal scrolling.
        return false;
    }
}
