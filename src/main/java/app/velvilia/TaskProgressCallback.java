/*
 * Supplies the tip text whenever the task bar asks for one, unless a tip is already showing.
 */
package app.velvilia;

import com.iBookStar.views.TaskProgressBar;

import ads.db.AdStore;

    public class TaskProgressCallback implements TaskProgressBar.OnTipListener {
        public final TaskWebFragment page;

        public TaskProgressCallback(TaskWebFragment page) {
            this.page = page;
        }

        @Override
        public void onShowTip() {
            if (page.taskBar.isTipShowing())
                return;
            String title, desc;
            // Available tasks use fixed text; otherwise the configured text or its defaults is
            // used. For example, a duration of 30 puts 30 in place of ${time}.
            if (page.taskAvailable) {
                title = "看广告赚零钱";
                desc = "滑动浏览广告${time}秒即可领取奖励";
            } else {
                title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                desc = AdStore.getStringPref("task_tip_desc", "浏览并参与页面中广告${time}秒以上");
            }
            desc = desc.replace("${time}", String.valueOf(page.duration));
            // theme and buy tasks replace the whole description, so the ${time} substitution has
            // no effect for them.
            if ("theme".equalsIgnoreCase(page.taskType)) {
                desc = "领取成功/请尽快使用您的福利";
            } else if ("buy".equalsIgnoreCase(page.taskType)) {
                desc = "领券成功/下单购买立省50%";
            }
            // Shown with a duration of 0, unlike the 3000 used for AdTaskCallback's success tip.
            page.updateTaskView(true, false, title, desc, 0);
        }

        @Override
        public void onHideTip() {
        }
    }
