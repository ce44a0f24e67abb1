/*
 * Reward callback that only sets the task title. On code 0 the title comes from args[0] when
 * project_valid is false, otherwise from attach, which also sends a new task status request. Code
 * -7 reloads the setup config.
 */
package app.velvilia;

import ads.db.AdStore;
import app.launch.RewardApi;

    public class TaskCallback implements RewardApi.RewardCallback {
        public final TaskWebFragment page;

        public TaskCallback(TaskWebFragment page) {
            this.page = page;
        }

        @Override
        public boolean onResult(int action, int code, Object attach, Object... args) {
            String title = null;
            try {
                if (code == 0) {
                    if (!AdStore.getBoolPref("project_valid", true)) {
                        // If neither source supplies a title, null is still passed to the
                        // listener.
                        if (args != null && args[0] != null)
                            title = (String) args[0];
                    } else if (attach != null) {
                        title = String.valueOf(attach);
                        page.requestTaskStatus();
                    }
                    if (page.taskListener != null) {
                        page.taskListener.setTitle(title);
                    }
                } else if (code == -7)
                    RewardApi.loadSetupConfig(null);
            } catch (Exception e) {
            }
            // Returns true in every case; a failed cast of args[0] is caught.
            return true;
        }
    }
