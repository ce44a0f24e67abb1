/*
 * Clears taskBusy, then launches the next task and leaves the page, the same action as a state-1
 * tap in CoinProgressListener.
 */
package app.velvilia;

import app.launch.TaskLauncher;

public class CoinResetRunnable implements Runnable {

    public final RewardWebFragment page;

    public CoinResetRunnable(RewardWebFragment host) {
        this.page = host;
    }

    @Override
    public void run() {
        page.taskBusy = false;
        TaskLauncher.runTask(false, false, true);
        page.handleBack(true, false);
    }
}
