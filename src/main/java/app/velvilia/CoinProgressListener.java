/*
 * Handles both coin buttons of the task progress bar the same way. Taps are ignored while taskBusy
 * is set. In state 1 a tap launches the next task and leaves the page, in state 2 it marks the
 * reward pending and requests it for rewardTask, and in state 0 it does nothing.
 */
package app.velvilia;

import app.launch.TaskLauncher;
import com.iBookStar.views.TaskProgressBar;

public class CoinProgressListener implements TaskProgressBar.OnCoinClickListener {

    public final RewardWebFragment page;

    public CoinProgressListener(RewardWebFragment host) {
        this.page = host;
    }

    @Override
    public void onPrimaryClick() {
        if (page.taskBusy) {
            return;
        }
        if (page.rewardState == 1) {
            TaskLauncher.runTask(false, false, true);
            page.handleBack(true, false);
        } else if (page.rewardState == 2) {
            page.rewardPending = true;
            page.requestTaskReward(page.rewardTask, 1);
        }
    }

    @Override
    public void onSecondaryClick() {
        if (page.taskBusy) {
            return;
        }
        if (page.rewardState == 1) {
            TaskLauncher.runTask(false, false, true);
            page.handleBack(true, false);
        } else if (page.rewardState == 2) {
            page.rewardPending = true;
            page.requestTaskReward(page.rewardTask, 1);
        }
    }
}
