/*
 * Plays the completion sequence on the host page. It shows the coin view in finished mode with the
 * back tip, resets progress after 5 s, and 300 ms later clears taskBusy and shows the tip for the
 * current rewardState. Both delays run on rootView, so the whole sequence takes about 5.3 s.
 */
package app.velvilia;

import ads.db.AdStore;
import app.util.StringUtils;

/** 奖励完成 */
public class CoinRewardRunnable implements Runnable {

    public final RewardWebFragment page;

    public CoinRewardRunnable(RewardWebFragment host) {
        this.page = host;
    }

    @Override
    public void run() {
        page.rewardProgress.restore();
        page.rewardProgress.setCoinMode(1);
        page.rewardProgress.setProgressBarBackground(0);
        page.rewardProgress.setCoinText("");
        page.rewardProgress.setRewardInfo(page.backTipTitle, page.backTipDesc);
        page.rewardProgress.animateShow(true, 0L);

        page.rootView.postDelayed(new Runnable() {
            public void run() {
                RewardWebFragment.resetProgressFor(page);
                // 显示下一步提示
                page.rootView.postDelayed(new Runnable() {
                    public void run() {
                        // Taps are ignored while taskBusy is set; it is cleared only once the
                        // tip appears.
                        page.taskBusy = false;
                        if (page.rewardState == 0) {
                            // Duration in seconds becomes whole minutes with a floor of 1: 150 →
                            // 2, 90 → 1, 30 → 0 → 1.
                            int minutes = page.currentTask.getDuration() / 60;
                            if (minutes < 1) {
                                minutes = 1;
                            }
                            String desc = page.currentTask.getDesc().replace("${time}", String.valueOf(minutes));
                            page.showProgressTip(true, false, page.currentTask.getTitle(), desc, 0L);
                        } else if (page.rewardState == 1) {
                            if (page.rewardTask == null) {
                                page.showRewardTip(true, true, "再赚一票", "点击参与下一个任务继续赚大奖", 0L);
                                return;
                            }
                            String title = page.rewardTask.getTitle();
                            // stat[0] is the remaining count and stat[1] the total, so total 5
                            // with 2 remaining shows "(3/5)". A null array or 0 remaining uses the
                            // claim tip instead.
                            int[] stat = AdStore.getTaskTotals();
                            if (stat != null && stat[0] > 0) {
                                int total = stat[1];
                                int remaining = stat[0];
                                if (StringUtils.isNotEmpty(title)) {
                                    String bonus = page.rewardTask.getCoin();
                                    // ${coin} becomes the task's coin value followed by the stored
                                    // reward unit, 金币 by default.
                                    title = title.replace("${coin}", bonus + AdStore.getStringPref("reward_unit", "金币"));
                                }
                                String progress = String.format("再赚一票(%d/%d)", total - remaining, total);
                                page.showRewardTip(true, true, progress, title, 0L);
                            } else {
                                String subtitle = String.format("点击领取%s超阅%s奖励", page.rewardTask.getCoin(), AdStore.getStringPref("reward_unit", "金币"));
                                page.showRewardTip(true, true, page.rewardTask.getDesc(), subtitle, 0L);
                            }
                        } else if (page.rewardState == 2) {
                            // State 2 shows the same claim tip as the fallback of state 1.
                            String subtitle = String.format("点击领取%s超阅%s奖励", page.rewardTask.getCoin(), AdStore.getStringPref("reward_unit", "金币"));
                            page.showRewardTip(true, true, page.rewardTask.getDesc(), subtitle, 0L);
                        }
                    }
                }, 300L);
            }
        }, 5_000L);
    }
}
