/*
 * Handles the result of a reward request for the ad-browsing task in a TaskWebFragment, and writes
 * the outcome back into that fragment's public fields and views. When code is 0, the reward value
 * in args[1] chooses between a granted path and a failed path. Later args entries then set the
 * continue-read state, the ad list, the title and an end-result report. Any other code takes the
 * failure path, or shows the error text. Failure and status timestamps are kept in AdStore
 * preferences, so they last beyond a single call.
 */
package app.velvilia;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;

import ads.db.AdStore;
import app.launch.RewardApi;

    /**
     * When a failure is reported, the three strings are passed unchanged to
     * RewardApi.reportPassAwardFailed. The report is sent only when rewardFlag equals "1",
     * ignoring case.
     */
    public class AdTaskCallback implements RewardApi.RewardCallback {
        public final TaskWebFragment page;
        public final String rewardFlag;
        public final String linkCount;
        public final String seconds;

        public AdTaskCallback(TaskWebFragment page, String rewardFlag, String linkCount, String seconds) {
            this.page = page;
            this.rewardFlag = rewardFlag;
            this.linkCount = linkCount;
            this.seconds = seconds;
        }

        @Override
        public boolean onResult(int action, int code, Object attach, Object... args) {
            try {
                // Cleared on every result, so ProgressTouchListener accepts progress swipes again.
                page.rewardDone = false;
                if (code == 0) {
                    // Defaults to 1, so with a null args array reward stays non-zero and the
                    // startTask call below is skipped.
                    int reward = 1;
                    // Reading args[1] throws when args has fewer than two entries. The outer catch
                    // then skips every later step.
                    if (args != null && args[1] != null) {
                        reward = Integer.parseInt(args[1].toString());
                        if (reward == 1) {
                            // In coinMode 1 a success tip is shown for 3000 ms. At 3500 ms, which
                            // is 500 ms after the tip times out, busy is released, the bar is
                            // refreshed and coinMode returns to 0.
                            if (page.coinMode == 1) {
                                page.busy = true;
                                page.updateTaskView(true, true, AdStore.getStringPref("task_tip_title", "开启成功"), AdStore.getStringPref("task_tip_desc", "您可以继续免费读小说啦"), 3000);
                                page.rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        page.busy = false;
                                        page.refreshTaskBar();
                                        page.coinMode = 0;
                                    }
                                }, 3500);
                            } else
                                page.refreshTaskBar();
                            // A taskState of 1 records a granted task, and PageWebViewClient tests
                            // for 0 before restarting the bar. Both failure timestamps are cleared
                            // from the preferences.
                            page.taskState = 1;
                            AdStore.removePrefs(new String[]{"ad_task_fail"});
                            AdStore.removePrefs(new String[]{"task_status_time"});
                        } else if (reward == 0) {
                            // In coinMode 1, a zero reward follows the same failure path as a
                            // non-zero code in the else branch below.
                            if (page.coinMode == 1) {
                                page.coinMode = 2;
                                if ("1".equalsIgnoreCase(rewardFlag)) {
                                    AdStore.setLongPref("ad_task_fail", System.currentTimeMillis());
                                    RewardApi.reportPassAwardFailed(page.coinBalance, linkCount, seconds, 1);
                                }
                                page.startFailCountdown();
                            }
                            // Recorded for every zero reward, whatever the coinMode.
                            AdStore.setLongPref("task_status_time", System.currentTimeMillis());
                        }
                    }
                    // args[3] is the continue-read flag. It is saved to preferences and mirrored
                    // to the page's next button through JavaScript.
                    if (args != null && args[3] != null) {
                        page.continueRead = Integer.parseInt(args[3].toString());
                        AdStore.setIntPref("continue_read", page.continueRead);
                        if (page.continueRead == 0)
                            page.webView.loadUrl("javascript:if(window.toggleNextButton){window.toggleNextButton(false)}");
                        else
                            page.webView.loadUrl("javascript:if(window.toggleNextButton){window.toggleNextButton(true)}");
                    }
                    // Unless the taskOnDlgWithContinueRead preference is on, a zero reward
                    // restarts the page-side task and resets taskState to 0.
                    if (reward == 0 && !AdStore.getBoolPref("taskOnDlgWithContinueRead", false)) {
                        page.webView.loadUrl("javascript:if(window.startTask){window.startTask()}");
                        page.taskState = 0;
                    }
                    if (args != null && args[4] != null)
                        page.adList = (JSONArray) args[4];
                    // If project_valid is false, the title comes from args[5]. Otherwise attach
                    // supplies it and a new task status request is sent. The title is held back
                    // from the listener while coinMode is still 1.
                    String title = null;
                    if (!AdStore.getBoolPref("project_valid", true)) {
                        if (args != null && args[5] != null)
                            title = (String) args[5];
                    } else if (attach != null) {
                        title = String.valueOf(attach);
                        page.requestTaskStatus();
                    }
                    if (page.taskListener != null && page.coinMode != 1)
                        page.taskListener.setTitle(title);
                    // The extra reward text is shown only if the count is positive and the text is
                    // non-empty.
                    if (AdStore.getIntPref("extra_reward_count", 0) > 0) {
                        String tips = AdStore.getStringPref("extra_reward_tips", null);
                        if (!TextUtils.isEmpty(tips))
                            Toast.makeText(page.activity, tips, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Code -7 reloads the setup config first; the failure handling below runs for
                    // every non-zero code.
                    if (code == -7)
                        RewardApi.loadSetupConfig(null);
                    // coinMode moves to 2, so a later result does not repeat the report and
                    // countdown. Outside coinMode 1, the error text is shown only when the bar is
                    // showing progress of at least 360, the full circle.
                    if (page.coinMode == 1) {
                        page.coinMode = 2;
                        if ("1".equalsIgnoreCase(rewardFlag)) {
                            AdStore.setLongPref("ad_task_fail", System.currentTimeMillis());
                            RewardApi.reportPassAwardFailed(page.coinBalance, linkCount, seconds, 1);
                        }
                        page.startFailCountdown();
                    } else if (page.taskBar.isProgressShowing() && page.progressValue >= 360)
                        page.errorText.setVisibility(View.VISIBLE);
                }
                // args[6] is passed to reportEndResult for success and failure codes alike.
                if (args != null && args[6] != null) {
                    String endResult = (String) args[6];
                    page.reportEndResult(endResult);
                }
            } catch (Exception e) {
            }
            // Returns true in every case, including after a caught exception.
            return true;
        }
    }
