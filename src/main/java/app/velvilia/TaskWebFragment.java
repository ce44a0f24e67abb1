/*
 * Hosts a web page in a CommonWebView and runs a timed ad-browsing reward task on top of it,
 * showing progress and tips in a TaskProgressBar. onCreateView reads the arguments, configures the
 * web view and either loads the URL directly or goes through loadTaskPage, which may wait for
 * setup config, the task list or a user id and re-enter itself from their callbacks. Page
 * callbacks (onAdLinkCount, onBuyTags, onPageSwitch) lead to showAdReward, which starts a
 * background progress timer whose completion grants an extra reward, reports a task or marks the
 * round as failed. Leaving the ad page through onPageSwitch reports a pass award or a failure and
 * resets the per-round state. A static activityStack shared by all instances supports multi-page
 * back navigation driven by URL markers, and the busy, rewardDone and navLocked flags gate
 * tryExit.
 */
package app.velvilia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iBookStar.R;
import com.iBookStar.activityComm.SurveyWebView;
import com.iBookStar.adMgr.MTaskItem;
import com.iBookStar.views.CommonWebView;
import com.iBookStar.views.SkinProgressBar;
import com.iBookStar.views.TaskProgressBar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

import app.support.lang.text.StringJoins;
import app.util.StringUtils;
import app.boot.AdSdk;
import ads.db.AdStore;
import ads.db.WebConfig;
import app.launch.AppUtils;
import app.launch.RewardApi;
import app.launch.TaskLauncher;

public class TaskWebFragment extends Fragment implements CommonWebView.CommonWebViewListener, CommonWebView.OnAwardListener {
    /**
     * Shared by all instances; set after loadTaskPage requests the task list, so later loads look
     * for an available task even when the coin_task_filter pref is false.
     */
    public static boolean coinTaskChecked;
    /**
     * Set by openAlipayTransfer and onResumeCheck and cleared by requestTaskStatus; onResume
     * requests the coin status only while it is true.
     */
    public static boolean resumeRefresh;
    /**
     * Created lazily in onCreateView and pushed by every fragment; entries are removed in
     * closePage, onDestroy and finishAllButRoot, and the dbback URL markers navigate through it.
     */
    public static Stack<TaskWebFragment> activityStack = null;
    public String pageTitle;
    public String pageUrl;
    public Activity activity;
    public CommonWebView webView;
    /**
     * Cleared when the reader page takes over from the ad page.
     */
    public Stack<String> pageStack;
    public TextView errorText;
    public float downY;
    public float upY;
    public SkinProgressBar loadProgress;
    public TaskProgressBar taskBar;
    /**
     * Maximum of the page-load progress bar, set in onCreateView.
     */
    public int maxProgress = 100;
    public boolean titleEmpty = true;
    /**
     * From the opennew argument; when true, shouldOverrideUrl opens any other http(s) URL in a new
     * SurveyWebView with request code 100.
     */
    public boolean openInNew = false;
    /**
     * Set when the starting URL carries a dbnewopen marker; canGoBackInWeb then returns false, so
     * back closes the page instead of walking web history.
     */
    public boolean backRefresh = false;
    /**
     * When set, tryExit returns result code 101; it takes precedence over reloadOnBack.
     */
    public boolean refreshOnBack = false;
    /**
     * Set by markResultReload; tryExit returns result code 102 unless refreshOnBack is set.
     */
    public boolean reloadOnBack = false;
    /**
     * Set by lockNavigation and cleared by onResultReady or onCancelTask; while set, tryExit does
     * nothing.
     */
    public boolean navLocked = false;
    public boolean resultIgnored = false;
    /**
     * Created once in onCreateView when a title is given, holding the url and title extras
     * returned with every result.
     */
    public Intent resultIntent = null;
    /**
     * Stays -1 until the non-ad-page path of onCreateView reads the hascoin pref; passed as the
     * coin argument to every award report.
     */
    public int coinBalance = -1;
    /**
     * True only when AdStore found a task with a positive task count; it switches tip texts, coin
     * display and completion to the task-center flow.
     */
    public boolean taskAvailable = false;
    /**
     * Ensures the user-id fetch in loadTaskPage is requested at most once per fragment.
     */
    public boolean taskChecked = false;
    /**
     * Gates the reader-switch handling in onPageSwitch and the resume status refresh.
     */
    public boolean adPageEnabled = false;
    public boolean readerRetry = false;
    /**
     * Set after a reward report; the next reset in onPageSwitch then clears the accumulated link
     * records, durations and task id.
     */
    public boolean rewardPending = false;
    public int progressStep = 1;
    /**
     * Toggled by onPause and onResume; the timer thread skips increments while it is true but
     * keeps sleeping.
     */
    public boolean paused = false;
    /**
     * Compared with buy and theme to pick tip texts; starts from the taskType argument (default
     * show) and is overwritten by onBuyTags.
     */
    public String taskType = "";
    public boolean adLoading = false;
    /**
     * Filled only by onBuyTags for the buy type.
     */
    public List<String> allowedUrls = new ArrayList<String>();
    /**
     * Drops overlapping loadBookCoin requests until the pending one answers.
     */
    public boolean requesting = false;
    public MTaskItem taskItem;
    public boolean fromTask = false;
    /**
     * One of store, reader or ad; parseTaskConfig ignores config while it is ad.
     */
    public String pageType = "store";
    /**
     * Task length in seconds; it sets the timer speed and is shown in tips and reports.
     */
    public int duration = 15;
    /**
     * Read from config with a floor of 10.
     */
    public int timeout = 10;
    /**
     * Milliseconds per tick so that 360 ticks span the duration: 15 * 1000 / 360 = 41.67, rounded
     * to 42.
     */
    public int tickInterval = Math.round(15 * 1.0f * 1000 / 360);
    /**
     * FORCE or WEAK; under FORCE, showAdReward asks for an ad click without starting the timer.
     */
    public String detectMode = "WEAK";
    /**
     * 0 while a reward task is running (set by loadTaskPage or by the reader switch); 1 otherwise.
     * getTaskItem and the reward branches test it.
     */
    public int taskState = 1;
    /**
     * Domain of the page URL in the form extractDomain returns; onPageSwitch updates the host only
     * while the current page shares it.
     */
    public String watchDomain;
    public int continueRead = 1;
    /**
     * Written by the timer thread and read in its UI-thread completion; it counts ticks up to
     * progressMax.
     */
    public float progressValue = 0;
    /**
     * Loop condition of the timer thread; onDestroy and reaching progressMax clear it.
     */
    public boolean progressRunning = false;
    /** Counts the progress timers started; a timer ends once a newer one has started. */
    public int progressRuns = 0;
    /**
     * Set to 360 by showAdReward; the timer stops once progressValue reaches it.
     */
    public int progressMax = 0;
    /**
     * Set when the timer completes with no task and no extra reward left; when set, leaving the ad
     * page reports a pass award, otherwise a failure, and getFailHandleFlag returns 0 on the ad
     * page.
     */
    public boolean rewardFailed = false;
    // 0: idle, 1: reward granted, 2: task failed
    public int coinMode = 0;
    /**
     * Set when the timer starts and cleared after an ad round ends; in coinMode 2 a positive value
     * is shown as coin text in place of the duration.
     */
    public long startTime = 0;
    public int bookId;
    public int chapterId;
    public String adTaskId;
    public JSONArray adList;
    /**
     * Comma-joined ad link counts, one per ad page visit; visits with 2 and then 3 links give
     * "2,3".
     */
    public String adLinkRecords = "";
    /**
     * Comma-joined whole seconds spent on each ad page visit, built like adLinkRecords.
     */
    public String readDurations = "";
    /**
     * Start of the current ad page visit, subtracted when the reader page takes over.
     */
    public long pageStartTime = 0;
    /**
     * Per-round flags that showAdReward uses to decide which tip to show and whether the timer
     * already runs; all reset when leaving the ad page.
     */
    public boolean adStarted = false;
    public boolean adLinkShown = false;
    public boolean clickSent = false;
    public boolean timerStarted = false;
    /**
     * Distinct ad URLs seen in the current round; its size is the link count sent in reports and
     * it decides which branch showAdReward takes.
     */
    public Set<String> adLinkSet = new HashSet<String>();
    public View rootView;
    /**
     * Set once a pass award is reported; from then on tryExit does nothing.
     */
    public boolean rewardDone = false;
    /**
     * True while a delayed tip sequence runs; tryExit does nothing meanwhile.
     */
    public boolean busy = false;
    /**
     * Each delayed step of startFailCountdown checks it and, when set, only clears busy.
     */
    public boolean taskClosed = false;
    /**
     * Host callbacks; every use is null-checked because the host may not set it.
     */
    public TaskListener taskListener;

    public TaskWebFragment() {
        this.pageStack = new Stack<>();
    }

    // Accessor used by the delayed tip runnable.
    public static void showTipOf(TaskWebFragment fragment, boolean show, String title, String desc, long delay) {
        fragment.showTip(show, title, desc, delay);
    }

    // Accessor used by the config callbacks to retry loading.
    public static void reloadPage(TaskWebFragment fragment) {
        fragment.loadTaskPage();
    }

    @Override
    public void lockNavigation() {
        this.navLocked = true;
    }

    @Override
    public void onAdLinkCount(int count) {
        if (count <= AdStore.getIntPref("ad_page_alink_num", 8)) {
            if (!this.activity.isFinishing() && this.adStarted && !this.adLinkShown && this.adLinkSet.size() == 1) {
                this.adLinkShown = true;
                this.adLinkSet.add(this.webView.getUrl());
                this.showAdReward();
            }
        }
    }

    @Override
    public void onBuyTags(String type, String tags) {
        this.taskType = type;
        if ("buy".equalsIgnoreCase(type)) {
            this.allowedUrls.clear();
            if (StringUtils.isNotEmpty(tags)) {
                for (String s : tags.split("\\|")) {
                    if (StringUtils.isNotEmpty(s)) {
                        this.allowedUrls.add(s);
                    }
                }
            } else {
                this.allowedUrls.add("detail.m.tmall");
                this.allowedUrls.add("awp/core/detail");
            }
        }
    }

    /**
     * flag true closes the page directly; false first walks web history when allowed. Nothing
     * happens while busy, after a reward or under navLocked, so the user cannot leave
     * mid-sequence.
     */
    public void tryExit(boolean flag) {
        if (!this.busy && !this.rewardDone) {
            if (this.navLocked) {
                return;
            }

            if (!flag && this.canGoBackInWeb()) {
                this.webView.clearTaskState();
                this.webView.goBack();
            } else {
                if (this.refreshOnBack) {
                    this.activity.setResult(101);
                } else if (this.reloadOnBack) {
                    this.activity.setResult(102);
                }

                this.closePage(this);
            }
        }

    }

    /**
     * Removes the fragment from the shared stack before finishing its activity; onDestroy removes
     * it again harmlessly if still present.
     */
    public void closePage(TaskWebFragment fragment) {
        if (fragment != null) {
            activityStack.remove(fragment);
            fragment.activity.finish();
        }

    }

    @Override
    public void onResultReady() {
        this.navLocked = false;
        if (!this.resultIgnored) {
            this.activity.setResult(Activity.RESULT_OK, this.resultIntent);
        }

    }

    @Override
    public void onRewardOpen() {
        AdStore.removePrefs(new String[]{"current_url"});
        TaskLauncher.runTask(true, AdStore.getIntPref("task_state_for_reward_open", 0) != 1, false);
    }

    @Override
    public void onCancelTask() {
        this.navLocked = false;
        if (!this.resultIgnored) {
            this.activity.setResult(Activity.RESULT_CANCELED, this.resultIntent);
        }

    }

    @Override
    public MTaskItem getTaskItem() {
        if (this.taskAvailable) {
            return this.taskItem;
        } else if (this.taskState == 0) {
            MTaskItem item = new MTaskItem();
            item.setTaskId(-1L);
            item.setRewardCount("0");
            return item;
        } else {
            return null;
        }
    }

    @Override
    public String getFromTaskFlag() {
        return this.fromTask ? "1" : "0";
    }

    @Override
    public void onScrollHeight(String json) {
        try {
            JSONObject scroll = new JSONObject(json);
            int height = scroll.optInt("scrollHeight");
            if (this.taskListener != null)
                this.taskListener.setScrollHeight(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSwitch(String type) {
        // The store page only restores the task bar; the reader page may start a task and closes
        // out any ad round in progress.
        if ("store".equalsIgnoreCase(type)) {
            this.pageType = "store";
            this.refreshTaskBar();
        } else if ("reader".equalsIgnoreCase(type)) {
            if (this.adPageEnabled) {
                this.readerRetry = false;
                // The page is told to start a task only when the task status was recorded today;
                // otherwise taskState keeps its value.
                if (AppUtils.isToday(AdStore.getLongPref("task_status_time", 0L))) {
                    this.continueRead = AdStore.getIntPref("continue_read", 1);
                    // continue_read 0 hides the page's next button and any other value shows it.
                    if (this.continueRead == 0) {
                        this.webView.loadUrl("javascript:if(window.toggleNextButton){window.toggleNextButton(false)}");
                    } else {
                        this.webView.loadUrl("javascript:if(window.toggleNextButton){window.toggleNextButton(true)}");
                    }
                    this.webView.loadUrl("javascript:if(window.startTask){window.startTask()}");
                    this.taskState = 0;
                }
                // The following steps run only when returning from the ad page, finishing that
                // round.
                if ("ad".equalsIgnoreCase(this.pageType)) {
                    this.adLoading = false;
                    this.taskType = "";
                    this.pageStack.clear();
                    // Appends this visit's link count, so a record of "2" and a set of 3 becomes
                    // "2,3".
                    this.adLinkRecords = TextUtils.isEmpty(this.adLinkRecords)
                            ? String.valueOf(this.adLinkSet.size())
                            : this.adLinkRecords + "," + this.adLinkSet.size();
                    // Integer division truncates, so a 2500 ms visit is recorded as 2 seconds.
                    long seconds = (System.currentTimeMillis() - this.pageStartTime) / 1000L;
                    if (TextUtils.isEmpty(this.readDurations)) {
                        this.readDurations = seconds + "";
                    } else {
                        this.readDurations = this.readDurations + "," + seconds;
                    }
                    // With no running task, nothing is reported; the bar is only restored when
                    // extra rewards remain.
                    if (this.taskState == 1) {
                        if (AdStore.getIntPref("extra_reward_count", 0) > 0) {
                            this.refreshTaskBar();
                        }
                    } else {
                        // coinMode is chosen here and then tested at once: 1 reports a pass award
                        // and ends the page's exit ability, 2 records the fail time and starts the
                        // fail tip sequence.
                        if (this.rewardFailed) {
                            this.coinMode = 1;
                        } else {
                            this.coinMode = 2;
                        }
                        if (this.coinMode == 1) {
                            this.reportPassAward(this.coinBalance, this.bookId, this.chapterId, "闯关默认书名", "" + this.adLinkSet.size(),
                                    StringJoins.format(new StringBuilder(), this.duration, ""), "1", this.adTaskId);
                            this.rewardPending = true;
                            this.rewardDone = true;
                        } else if (this.coinMode == 2) {
                            // The stored fail time lets getFailHandleFlag return 1 on other pages
                            // for five minutes.
                            AdStore.setLongPref("ad_task_fail", System.currentTimeMillis());
                            RewardApi.reportPassAwardFailed(this.coinBalance, "" + this.adLinkSet.size(),
                                    StringJoins.format(new StringBuilder(), this.duration, ""), 0);
                            this.startFailCountdown();
                        }
                        this.startTime = 0L;
                    }
                    // Per-round state is cleared so the next ad page starts with an empty link set
                    // and a stopped timer.
                    if (this.taskBar.isActive()) {
                        this.taskBar.setProgress(0.0F);
                        this.errorText.setVisibility(View.GONE);
                    }
                    // Clearing progressRunning ends the timer thread after its current sleep.
                    this.progressRunning = false;
                    this.progressValue = 0.0F;
                    this.progressMax = 0;
                    this.adStarted = false;
                    this.adLinkShown = false;
                    this.clickSent = false;
                    this.timerStarted = false;
                    this.adLinkSet.clear();
                    this.rewardFailed = false;
                    this.taskClosed = false;
                    // Records are cleared only after a rewarded round; after failed rounds they
                    // keep accumulating into the next report.
                    if (this.rewardPending) {
                        this.adLinkRecords = "";
                        this.readDurations = "";
                        this.adTaskId = "";
                        this.rewardPending = false;
                    }
                }
            }
            this.pageType = "reader";
        }
        if (this.taskListener != null) {
            // extractDomain returns null on a bad URL, and equalsIgnoreCase with null is false, so
            // the host is then not updated.
            String domain = this.extractDomain(this.webView.getUrl());
            if (StringUtils.isNotEmpty(this.watchDomain) && this.watchDomain.equalsIgnoreCase(domain)) {
                this.taskListener.setBackState(this.canGoBackInWeb() ? 1 : 0);
                this.taskListener.setTabIndex(1);
            }
        }
    }

    @Override
    public int getMode() {
        // Fixed mode value reported to the web view.
        return 3;
    }

    /**
     * Ignored on the ad page so a running task keeps its duration. Every exception is swallowed; a
     * missing condition object throws after bookId and chapterId are already set, leaving the
     * timing values unchanged.
     */
    public void parseTaskConfig(String taskConfig) {
        try {
            if ("ad".equalsIgnoreCase(this.pageType)) {
                return;
            }

            if (taskConfig != null && taskConfig.length() > 0) {
                JSONObject task = new JSONObject(taskConfig);
                this.bookId = task.optInt("bookId");
                this.chapterId = task.optInt("chapterId");
                JSONObject condition = task.getJSONObject("condition");
                this.duration = condition.optInt("duration", 15);
                this.timeout = condition.optInt("timeout", 10);
                if (this.timeout < 10) {
                    this.timeout = 10;
                }

                // Duration 15 gives 42 ms per tick; a duration of 0 gives 0 and falls back to 30.
                this.tickInterval = Math.round(this.duration * 1.0F * 1000 / 360);
                if (this.tickInterval <= 1) {
                    this.tickInterval = 30;
                }

                this.detectMode = condition.optString("detectMode", "WEAK");
                // The bar tip is replaced only while no reward or fail display is showing.
                if (this.coinMode == 0 && this.taskBar.isActive()) {
                    String title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                    String tip = AdStore.getStringPref("task_tip_desc", "浏览并参与页面中广告${time}秒以上").replace("${time}", String.valueOf(this.duration));
                    this.taskBar.setTip(title, tip);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Keeps the second and third host labels when there are more than two: a host a.b.c.d gives
     * b.c, while a two-label host is returned whole. A URL without a host throws and yields null.
     */
    public final String extractDomain(String url) {
        try {
            String host = Uri.parse(url).getHost();
            String[] parts = host.split("\\.");
            return parts.length > 2 ? parts[1] + "." + parts[2] : host;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void requestTaskStatus() {
        // Runs when a task is available or the project_valid pref is true (default true);
        // resumeRefresh is cleared even when nothing is requested.
        if (this.taskAvailable || AdStore.getBoolPref("project_valid", true)) {
            if (this.requesting) {
                return;
            }

            this.requesting = true;
            // The callback clears requesting before anything else so a failed request does not
            // block later ones; only code 0 updates the title.
            RewardApi.loadBookCoin(new RewardApi.RewardCallback() {
                @Override
                public boolean onResult(int kind, int code, Object obj, Object... args) {
                    TaskWebFragment.this.requesting = false;
                    if (code == 0 && TaskWebFragment.this.taskListener != null) {
                        String title = String.format("我的金币(%s)", String.valueOf(obj));
                        TaskWebFragment.this.taskListener.setTitle(title);
                    }

                    return true;
                }
            });
        }

        resumeRefresh = false;
    }

    /**
     * Always resets the bar progress to zero before showing or hiding the tip.
     */
    public final void showTip(boolean show, String title, String desc, long remainingTime) {
        this.updateTaskView(show, true, title, desc, remainingTime);
    }

    /**
     * The progress is set back to zero when resetProgress is true. A tip is shown with the given
     * remaining time, or hidden with 0.
     */
    public final void updateTaskView(boolean show, boolean resetProgress, String title, String desc, long remainingTime) {
        // Refreshes the coin display first so the tip appears over the current mode.
        this.updateCoinDisplay();
        if (resetProgress) {
            this.taskBar.setProgress(0.0F);
        }

        // Any pending tip is cancelled before a new one is set, so only the latest tip stays on
        // screen.
        this.taskBar.cancelTip();
        if (show) {
            this.taskBar.setTip(title, desc);
            this.taskBar.showTip(true, remainingTime);
        } else {
            this.taskBar.showTip(false, 0L);
        }

    }

    /**
     * Reports an extra ads award; TaskCallback receives the outcome and exceptions from building
     * the call are printed.
     */
    public final void reportTask(int coin, int book, int chapter, String bookName, String linkCount, String seconds, String type) {
        try {
            RewardApi.reportExtraAdsAward(new TaskCallback(this), String.valueOf(book), chapter, coin, linkCount, seconds, bookName, 0, 1, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AdTaskCallback receives the type, link count and seconds along with the server result.
     */
    public final void reportPassAward(int coin, int book, int chapter, String bookName, String linkCount, String seconds, String type, String taskId) {
        try {
            RewardApi.reportAward(new AdTaskCallback(this, type, linkCount, seconds), String.valueOf(book), chapter, coin, linkCount, seconds, bookName, 0, 1, type, taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mode is inserted into the script unquoted, so the caller passes a JavaScript literal: "1"
     * runs onReportEndSuccess(1).
     */
    public final void reportEndResult(String mode) {
        try {
            this.webView.loadUrl("javascript:if(window.onReportEndSuccess){window.onReportEndSuccess(" + mode + ")}");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void markResultReload() {
        this.reloadOnBack = true;
    }

    /**
     * Maps coinMode to a bar mode and background: 0 gives 6 and 1, 1 gives 4 and 2, 2 gives 3 and
     * 0. Any other value changes nothing here, and an available task overrides the coin text with
     * its coin count.
     */
    public final void updateCoinDisplay() {
        String coinText = null;
        if (this.coinMode == 0) {
            this.taskBar.setCoinMode(6);
            this.taskBar.setProgressBarBackground(1);
            this.taskBar.setCoinText(coinText);
        } else if (this.coinMode == 1) {
            this.taskBar.setCoinMode(4);
            this.taskBar.setProgressBarBackground(2);
            this.taskBar.setCoinText(coinText);
        } else if (this.coinMode == 2) {
            this.taskBar.setCoinMode(3);
            this.taskBar.setProgressBarBackground(0);
            if (this.startTime > 0L && this.coinMode == 2) {
                this.taskBar.setCoinText(String.valueOf(this.startTime));
            } else {
                this.taskBar.setCoinText(String.valueOf(this.duration));
            }
        }

        if (this.taskAvailable) {
            this.taskBar.setCoinText(String.valueOf(this.taskItem.getCoin()));
        }
    }

    public boolean onKeyBack(int keyCode) {
        // The Back key is consumed and sent to tryExit with history navigation allowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.tryExit(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.progressRunning = false;
        Iterator iterator = activityStack.iterator();

        while (iterator.hasNext()) {
            if (iterator.next() == this) {
                iterator.remove();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.webView.release();

        try {
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }

            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
        try {
            this.webView.loadUrl("javascript:if(window.switchCountDown){window.switchCountDown(false)}");
        } catch (Throwable e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        try {
            this.webView.loadUrl("javascript:if(window.switchCountDown){window.switchCountDown(true)}");
        } catch (Throwable e) {
        }

        try {
            this.webView.resumeTimers();
        } catch (Throwable e) {
        }

        try {
            // Handles the reward-open outcome stored by another screen: 2 reports a pass award, 1
            // reports a failure and starts the fail sequence.
            if ("reader".equalsIgnoreCase(this.pageType) && this.taskState == 0) {
                int res = AdStore.getIntPref("task_state_for_reward_open", 0);
                if (res == 2) {
                    this.coinMode = 1;
                    this.rewardDone = true;
                    this.reportPassAward(this.coinBalance, this.bookId, this.chapterId, "闯关默认书名", "1", "" + this.duration, "1", this.adTaskId);
                    this.adTaskId = "";
                } else if (res == 1) {
                    this.coinMode = 2;
                    RewardApi.reportPassAwardFailed(this.coinBalance, "1", "" + this.duration, 0);
                    this.startFailCountdown();
                }
            }

            // Removed in every case so the same outcome is not handled twice.
            AdStore.removePrefs(new String[]{"task_state_for_reward_open"});
        } catch (Throwable e) {
        }

        // Refreshes the coin status only when openAlipayTransfer or onResumeCheck asked for it.
        if ((this.adPageEnabled || this.taskAvailable) && resumeRefresh) {
            this.requestTaskStatus();
        }

    }

    /**
     * Shows the fail tip for about 6 s, then the default tip, then restores the bar after 3 s
     * more. busy stays true for the whole sequence, which blocks tryExit. When a tip is already
     * visible, it is first hidden for 300 ms. If taskClosed is set, each step only clears busy.
     */
    public final void startFailCountdown() {
        // With a tip visible, the whole sequence takes 300 + 3000 + 3000 = 6300 ms of busy time;
        // without one it takes 6000 ms.
        if (this.taskBar.isActive() && this.taskBar.isTipShowing()) {
            this.busy = true;
            this.taskBar.showTip(false, 0L);
            this.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TaskWebFragment.this.taskClosed) {
                        TaskWebFragment.this.busy = false;
                    } else {
                        TaskWebFragment.this.updateCoinDisplay();
                        // The 6000 ms is the tip's display time given to the bar; the next step is
                        // posted 3000 ms later.
                        TaskWebFragment.this.updateTaskView(true, false, AdStore.getStringPref("task_fail_tip_title", "开启失败"), AdStore.getStringPref("task_fail_tip_desc", "参与广告未满足要求，请重试"), 6000L);
                        TaskWebFragment.this.rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // coinMode returns to idle even after the task closed, so the next round
                                // starts from a neutral state.
                                TaskWebFragment.this.coinMode = 0;
                                if (TaskWebFragment.this.taskClosed) {
                                    TaskWebFragment.this.busy = false;
                                } else {
                                    TaskWebFragment.this.updateCoinDisplay();
                                    String title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                                    String tip = AdStore.getStringPref("task_tip_desc", "浏览并参与页面中广告${time}秒以上").replace("${time}", String.valueOf(TaskWebFragment.this.duration));
                                    TaskWebFragment.this.taskBar.setTip(title, tip);
                                    TaskWebFragment.this.rootView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            TaskWebFragment.this.busy = false;
                                            if (!TaskWebFragment.this.taskClosed) {
                                                TaskWebFragment.this.refreshTaskBar();
                                            }
                                        }
                                    }, 3000L);
                                }
                            }
                        }, 3000L);
                    }
                }
            }, 300L);
        } else {
            // busy is set before the first tip so tryExit cannot close the page during the
            // sequence.
            this.busy = true;
            this.updateCoinDisplay();
            this.updateTaskView(true, false, AdStore.getStringPref("task_fail_tip_title", "开启失败"), AdStore.getStringPref("task_fail_tip_desc", "参与广告未满足要求，请重试"), 6000L);
            this.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // coinMode returns to idle here as in the other branch, whether or not the
                    // task closed.
                    TaskWebFragment.this.coinMode = 0;
                    if (TaskWebFragment.this.taskClosed) {
                        TaskWebFragment.this.busy = false;
                    } else {
                        TaskWebFragment.this.updateCoinDisplay();
                        String title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                        String tip = AdStore.getStringPref("task_tip_desc", "浏览并参与页面中广告${time}秒以上").replace("${time}", String.valueOf(TaskWebFragment.this.duration));
                        TaskWebFragment.this.taskBar.setTip(title, tip);
                        TaskWebFragment.this.rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TaskWebFragment.this.busy = false;
                                if (!TaskWebFragment.this.taskClosed) {
                                    TaskWebFragment.this.refreshTaskBar();
                                }
                            }
                        }, 3000L);
                    }
                }
            }, 3000L);
        }

    }

    /**
     * Runs on a background thread that adds one unit per tick while not paused, and stops when
     * progressValue reaches progressMax, at destroy, or once a newer timer has started. The reward
     * or fail handling then runs on the UI thread only if the activity is still live and progress
     * is at least 360.
     */
    public final void startProgressTimer() {
        progressRunning = true;
        // Each call takes a new run number; when a second timer starts, progressRuns becomes 2 and
        // the first thread, holding 1, exits after its current sleep.
        final int run = ++progressRuns;
        new Thread() {
            @Override
            public void run() {
                do {
                    if (!paused) {
                        // One unit per tick; at 42 ms per tick, 360 units take about 15.1 s.
                        progressValue += 1.0F;
                        if (progressValue >= (float) progressMax) {
                            progressRunning = false;
                            progressValue = (float) progressMax;
                            // Completion is posted to the UI thread only while the activity is
                            // live; the loop ends anyway because progressRunning is false.
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // progressMax is 360 when showAdReward starts the timer,
                                        // so this check passes on a normal completion.
                                        if (progressValue >= 360.0F && taskBar.isActive()) {
                                            if (taskAvailable) {
                                                refreshTaskBar();
                                                reportTaskComplete();
                                            } else {
                                                int extras = AdStore.getIntPref("extra_reward_count", 0);
                                                // Extra rewards count only with no running task; one
                                                // is consumed per completion, so 3 becomes 2.
                                                if (taskState == 1 && extras > 0) {
                                                    AdStore.setIntPref("extra_reward_count", extras - 1);
                                                    refreshTaskBar();
                                                    reportTask(coinBalance, bookId, chapterId, "额外奖励", "" + adLinkSet.size(), StringJoins.format(new StringBuilder(), duration, ""), "1");
                                                    rewardPending = true;
                                                } else {
                                                    taskBar.setCoinMode(4);
                                                    taskBar.setProgressBarBackground(2);
                                                    taskBar.setCoinText(null);
                                                    String tip = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                                                    taskBar.setTip(tip, "返回阅读页继续免费读小说");
                                                    taskBar.showTip(true, 3000L);
                                                    busy = true;
                                                    rootView.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            busy = false;
                                                            refreshTaskBar();
                                                        }
                                                    }, 3500L);
                                                    rewardFailed = true;
                                                }
                                            }
                                        }

                                    }
                                });
                            }
                        }

                        // The bar is updated on every tick that is not paused, including the final
                        // one.
                        taskBar.setProgress(progressValue);
                    }

                    try {
                        // Interrupts are ignored and the loop continues.
                        Thread.sleep((long) tickInterval);
                    } catch (Exception e) {
                    }
                } while (progressRunning && run == progressRuns);

            }
        }.start();
    }

    /**
     * On code 0 the local task count drops by one, the coin label shows the returned text and the
     * coin status is refetched; any other code is ignored.
     */
    public final void reportTaskComplete() {
        try {
            RewardApi.awardTaskCenter(new RewardApi.RewardCallback() {
                @Override
                public boolean onResult(int kind, int code, Object obj, Object... args) {
                    if (code == 0) {
                        try {
                            TaskWebFragment.this.taskItem.setTaskCount(TaskWebFragment.this.taskItem.getTaskCount() - 1);
                            String text = (String) obj;
                            if (TaskWebFragment.this.taskListener != null) {
                                TaskWebFragment.this.taskListener.setCoinLabel(text);
                            }

                            TaskWebFragment.this.requestTaskStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return true;
                }
            }, this.taskItem.getTaskId(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Before a link is confirmed, a click tip is shown once, and only a WEAK non-task, non-buy,
     * non-theme round starts the timer right away. After onAdLinkCount confirms a second link, the
     * timer starts once with a completion tip. Nothing happens while the bar is inactive.
     */
    public final void showAdReward() {
        if (this.taskBar.isActive()) {
            String title = "看广告赚零钱";
            if (!this.adLinkShown || this.adLinkSet.size() <= 1) {
                // Requires an ad round, at least one recorded link and no click tip sent yet.
                if (!this.adStarted || this.adLinkSet.size() <= 0 || this.clickSent) {
                    return;
                }
                this.clickSent = true;
                String desc;
                // With a task, only a click prompt is shown and the timer waits for a confirmed
                // link.
                if (this.taskAvailable) {
                    if (!"theme".equalsIgnoreCase(this.taskType)) {
                        if ("buy".equalsIgnoreCase(this.taskType)) {
                            desc = "挑选宝贝后进入详情页领取优惠券";
                        } else {
                            desc = "选择广告后点击查看详情";
                        }
                    } else {
                        desc = "参与互动游戏领取福利";
                    }
                    this.showTip(true, title, desc, 0L);
                    return;
                }
                if ("theme".equalsIgnoreCase(this.taskType) || "buy".equalsIgnoreCase(this.taskType)) {
                    title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                    if (!"theme".equalsIgnoreCase(this.taskType)) {
                        desc = "挑选宝贝后进入详情页领取优惠券";
                    } else {
                        desc = "参与互动游戏领取福利";
                    }
                    this.showTip(true, title, desc, 0L);
                    return;
                }
                // FORCE also waits for a confirmed link before timing.
                if (this.detectMode.equalsIgnoreCase("FORCE")) {
                    title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                    desc = "选择广告后点击查看详情";
                    this.showTip(true, title, desc, 0L);
                    return;
                }
                this.showTip(true, AdStore.getStringPref("task_tip_title", "继续免费读小说"),
                        AdStore.getStringPref("task_tip_desc", "浏览并参与页面中广告${time}秒以上")
                                .replace("${time}", String.valueOf(this.duration)), 0L);
                // adLinkShown and timerStarted are set so the confirmed-link branch does not start
                // a second timer.
                this.adLinkShown = true;
                this.timerStarted = true;
                this.startTime = System.currentTimeMillis();
            } else {
                // A timer already runs for this round.
                if (this.timerStarted) {
                    return;
                }
                String desc;
                if (this.taskAvailable) {
                    desc = "滑动浏览广告${time}秒即可领取奖励".replace("${time}", String.valueOf(this.duration));
                    if (!"theme".equalsIgnoreCase(this.taskType)) {
                        if ("buy".equalsIgnoreCase(this.taskType)) {
                            desc = "领券成功/下单购买立省50%";
                        }
                    } else {
                        desc = "领取成功/请尽快使用您的福利";
                    }
                } else {
                    title = AdStore.getStringPref("task_tip_title", "继续免费读小说");
                    desc = AdStore.getStringPref("task_tip_desc", "浏览并参与页面中广告${time}秒以上")
                            .replace("${time}", String.valueOf(this.duration));
                    if (!"theme".equalsIgnoreCase(this.taskType)) {
                        if ("buy".equalsIgnoreCase(this.taskType)) {
                            desc = "领券成功/下单购买立省50%";
                        }
                    } else {
                        desc = "领取成功/请尽快使用您的福利";
                    }
                }
                // The tip is hidden first and shown again after 300 ms so the bar can finish
                // hiding.
                this.startTime = System.currentTimeMillis();
                this.timerStarted = true;
                this.taskBar.showTip(false, 0L);
                final String tipTitle = title;
                final String tipDesc = desc;
                this.rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskWebFragment.showTipOf(TaskWebFragment.this, true, tipTitle, tipDesc, 0L);
                    }
                }, 300L);
            }
            // Rounds up to at least the exact tick: duration 15 gives 15000 / 360 + 0.5 = 42.17,
            // so 42 ms; duration 20 gives 56 ms.
            this.tickInterval = Math.round(this.duration * 1000.0F / 360.0F + 0.5F);
            this.progressValue = 0.0F;
            // The timer stops at progressMax, and the completion branch runs at 360 or more.
            this.progressMax = 360;
            this.progressStep = 1;
            this.taskBar.setProgress(0.0F);
            this.startProgressTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared stack is created by the first fragment and reused by later ones.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        activityStack.push(this);
        this.pageTitle = this.getArguments().getString("title");
        this.pageUrl = this.getArguments().getString("url");
        this.openInNew = this.getArguments().getBoolean("opennew", false);
        this.taskType = this.getArguments().getString("taskType", "show");
        this.fromTask = this.getArguments().getBoolean("fromTask", false);
        // dbnewopenbackrefresh is checked first because it contains dbnewopen; each marker is
        // replaced with none before loading.
        if (this.pageUrl.contains("dbnewopenbackrefresh")) {
            this.refreshOnBack = true;
            this.backRefresh = true;
            this.pageUrl = this.pageUrl.replace("dbnewopenbackrefresh", "none");
        } else if (this.pageUrl.contains("dbnewopen")) {
            this.backRefresh = true;
            this.pageUrl = this.pageUrl.replace("dbnewopen", "none");
        }

        this.rootView = inflater.inflate(R.layout.ym_webview_fragment, null);
        this.errorText = (TextView) this.rootView.findViewById(R.id.ym_error_tv);
        this.taskBar = (TaskProgressBar) this.rootView.findViewById(R.id.ym_progressBar_ll);
        // The callback wiring and first coin display need the bar before the web view is set up.
        this.taskBar.setListener(new TaskProgressCallback(this));
        this.updateCoinDisplay();
        this.loadProgress = (SkinProgressBar) this.rootView.findViewById(R.id.ym_webview_progress);
        this.loadProgress.setMax(this.maxProgress);
        this.webView = (CommonWebView) this.rootView.findViewById(R.id.ym_content_wv);
        this.webView.setOnAwardListener(this);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setSavePassword(true);
        this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setTextZoom(100);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setLongClickable(true);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setDrawingCacheEnabled(true);
        this.webView.setWebViewClient(new PageWebViewClient(this));
        if (StringUtils.isEmpty(this.pageTitle)) {
            this.titleEmpty = true;
        } else {
            this.titleEmpty = false;
            if (this.taskListener != null)
                this.taskListener.setTitle(this.pageTitle);
            // A CANCELED result with url and title is set at once so leaving before any page
            // result still returns them.
            if (this.resultIntent == null) {
                this.resultIntent = new Intent();
                this.resultIntent.putExtra("url", this.pageUrl);
                this.resultIntent.putExtra("title", this.pageTitle);
                this.activity.setResult(Activity.RESULT_CANCELED, this.resultIntent);
            }
        }

        this.webView.setWebChromeClient(new PageChromeClient(this));
        this.webView.setCommonWebViewListener(this);
        this.webView.setOnTouchListener(new ProgressTouchListener(this));
        int backgroundColor = this.getResources().getColor(R.color.ym_client_bg);
        this.rootView.setBackgroundColor(backgroundColor);
        this.loadProgress.setSkin(this.getResources().getDrawable(R.drawable.ym_progress_bar_states), AdStore.getIntPref("webview_progress_color", -32768), new ColorDrawable(backgroundColor));
        this.errorText.setBackgroundDrawable(AppUtils.tintDrawable(this.getResources().getDrawable(R.drawable.ym_h5_error_tips_bg), -1162694));
        // Ad pages go through loadTaskPage; other pages load directly, or start login first when
        // the URL requires it and the user is not logged in.
        if (this.getArguments().getBoolean("adPage")) {
            loadTaskPage();
        } else {
            if (this.pageUrl.contains("_needloginbeforemonthpay=1") && !AdStore.userInfo.isLogin) {
                this.webView.login(null, null);
            } else {
                this.webView.loadUrl(this.pageUrl);
            }
            this.coinBalance = AdStore.getIntPref("hascoin", -1);
        }

        return this.rootView;
    }

    /**
     * Re-entrant: each missing prerequisite (setup config, task list, user id) is requested with a
     * callback that calls reloadPage, and this call returns. The config_setup pref,
     * coinTaskChecked and taskChecked keep later passes from requesting again.
     */
    public final void loadTaskPage() {
        if (WebConfig.adCoinTask) {
            if (!AdStore.getBoolPref("config_setup", false)) {
                RewardApi.loadSetupConfig(new RewardApi.RewardCallback() {
                    @Override
                    public boolean onResult(int kind, int code, Object obj, Object... args) {
                        TaskWebFragment.reloadPage(TaskWebFragment.this);
                        return true;
                    }
                });
                return;
            }

            // Once setup is done, config is refreshed without waiting for it.
            RewardApi.loadSetupConfig(null);
            if (AdStore.getBoolPref("coin_task_filter", true) || coinTaskChecked) {
                this.taskItem = AdStore.findAvailableTask(1);
                this.taskAvailable = this.taskItem != null && this.taskItem.getTaskCount() > 0;
                // A task with no user id waits for the id fetch; a second pass without an id
                // continues without starting the task.
                if (this.taskAvailable && AdStore.userInfo.userId <= 0L && !this.taskChecked) {
                    RewardApi.fetchImeiUserId(new RewardApi.RewardCallback() {
                        @Override
                        public boolean onResult(int kind, int code, Object obj, Object... args) {
                            TaskWebFragment.reloadPage(TaskWebFragment.this);
                            return true;
                        }
                    });
                    this.taskChecked = true;
                    return;
                }

                if (this.taskAvailable && AdStore.userInfo.userId > 0L) {
                    this.watchDomain = this.extractDomain(this.pageUrl);
                    if (this.taskListener != null)
                        this.taskListener.setTaskVisible(true);

                    this.requestTaskStatus();
                    double baseDuration = this.taskItem.getDuration();
                    // The duration is drawn between half and one and a half times the base, then
                    // floored to a multiple of 5: base 20 and random 0.9 give 28, then 25.
                    this.duration = (int) ((Math.random() + 0.5) * baseDuration);
                    this.duration = this.duration / 5 * 5;
                    double random = Math.random();
                    float threshold = 0.7F;
                    try {
                        threshold = AdSdk.getPrefs().getFloat("second_jump_rate", 0.7F);
                    } catch (Exception e) {
                    }

                    // second_jump_rate is the chance of FORCE; with the default 0.7, about 70
                    // percent of tasks use FORCE.
                    this.detectMode = random < threshold ? "FORCE" : "WEAK";
                    this.taskState = 0;
                    this.webView.clearTaskState();
                    this.updateCoinDisplay();
                }

                // Login takes precedence over loading when the URL requires it and the user is not
                // logged in.
                if (this.pageUrl.contains("_needloginbeforemonthpay=1") && !AdStore.userInfo.isLogin) {
                    this.webView.login(null, null);
                    return;
                }
            } else {
                RewardApi.loadTaskList(new RewardApi.RewardCallback() {
                    @Override
                    public boolean onResult(int kind, int code, Object obj, Object... args) {
                        TaskWebFragment.reloadPage(TaskWebFragment.this);
                        return true;
                    }
                });
                coinTaskChecked = true;
                return;
            }
        } else if (this.pageUrl.contains("_needloginbeforemonthpay=1") && !AdStore.userInfo.isLogin) {
            this.webView.login(null, null);
            return;
        }

        this.webView.loadUrl(this.pageUrl);
    }

    @Override
    public String getFailHandleFlag() {
        try {
            if (AdStore.getIntPref("ad_task_fail_handle", 1) != 1) {
                return "0";
            }

            if ("ad".equalsIgnoreCase(this.pageType)) {
                if (this.taskState == 0 && !this.rewardFailed) {
                    return "1";
                }
            } else if (System.currentTimeMillis() - AdStore.getLongPref("ad_task_fail", 0L) < 300000L) {
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    @Override
    public void openAlipayTransfer() {
        try {
            String url = String.format("http://rewards.example/alipay/account/transferpage?bpid=%s&buid=%s", AdSdk.rewardAppId, String.valueOf(AdStore.userInfo.userId));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(String.format("alipays://platformapi/startapp?appId=20000067&url=%s", URLEncoder.encode(url))));
            this.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.activity, "没有安装支付宝或者不是最新版", Toast.LENGTH_SHORT).show();
        }

        resumeRefresh = true;
    }

    /**
     * Requests the status at once when live and in task mode; otherwise defers it to the next
     * onResume.
     */
    public void onResumeCheck() {
        if (!this.activity.isFinishing()) {
            if (this.adPageEnabled || this.taskAvailable) {
                this.requestTaskStatus();
                return;
            }

        }

        resumeRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webView.onActivityResult(requestCode, resultCode);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Without an original URL there is nothing to reload, so the page URL is loaded
                // again.
                if (StringUtils.isEmpty(this.webView.getOriginalUrl())) {
                    this.webView.loadUrl(this.pageUrl);
                } else {
                    this.webView.reload();
                }
            }
        } else if (requestCode == 101) {
            // Result 100 with a url loads it; result 100 without one falls through to reload, as
            // does 101; 102 tells the page a child closed and anything else is ignored.
            if (resultCode == 100) {
                if (data != null && data.getStringExtra("url") != null) {
                    this.pageUrl = data.getStringExtra("url");
                    this.webView.loadUrl(this.pageUrl);
                    return;
                }
            } else if (resultCode != 101) {
                if (resultCode == 102) {
                    this.webView.onChildClosed();
                }

                return;
            }

            this.webView.reload();
        } else if (requestCode == 20000) {
            if (resultCode == Activity.RESULT_OK) {
                // complete grants the pass award only while a task runs, then returns before the
                // fail handling.
                if (data.getBooleanExtra("complete", false)) {
                    if (this.taskState == 0) {
                        this.coinMode = 1;
                        this.rewardDone = true;
                        this.reportPassAward(this.coinBalance, this.bookId, this.chapterId, "闯关默认书名", "1",
                                StringJoins.format(new StringBuilder(), this.duration, ""), "1", this.adTaskId);
                        this.adTaskId = "";
                    }
                    return;
                }
                String adId = data.getStringExtra("adId");
                String source = data.getStringExtra("source");
                // JSONObject.quote turns both values into JavaScript string literals; a missing
                // extra becomes the quoted text null.
                String playScript = String.format("javascript:if(window.onRewardVideoFail){window.onRewardVideoFail(%s, [%s])}",
                        JSONObject.quote(String.valueOf(adId)), JSONObject.quote(String.valueOf(source)));
                System.out.println(playScript);
                this.webView.loadUrl(playScript);
            }
            // An incomplete or non-OK result fails the running task; with no running task nothing
            // more happens.
            if (this.taskState != 0) {
                return;
            }

            this.coinMode = 2;
            RewardApi.reportPassAwardFailed(this.coinBalance, "1", "" + this.duration, 0);
            this.startFailCountdown();
        }

    }

    /**
     * With a tip visible, it is hidden and the bar restored after 300 ms, with busy blocking exit
     * meanwhile; otherwise the bar is restored at once.
     */
    public final void refreshTaskBar() {
        if (this.taskBar.isActive() && this.taskBar.isTipShowing()) {
            this.busy = true;
            this.taskBar.showTip(false, 0L);
            this.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskWebFragment.this.busy = false;
                    TaskWebFragment.this.taskBar.restore();
                }
            }, 300L);
        } else {
            this.taskBar.restore();
        }

    }

    /**
     * Pages opened with a dbnewopen marker never navigate back inside the web view.
     */
    public boolean canGoBackInWeb() {
        return !this.backRefresh && this.webView.canGoBack();
    }

    /**
     * Pops and finishes all but the bottom entry: a stack of 4 finishes the top 3.
     */
    public void finishAllButRoot() {
        int stackSize = activityStack.size();

        for (int i = 0; i < stackSize - 1; ++i) {
            TaskWebFragment current = activityStack.pop();
            current.activity.finish();
        }

    }

    /**
     * Only http(s) URLs are handled; true means the navigation was consumed here. Markers are
     * tested from most to least specific because dbbackrefreshex contains dbbackrefresh and
     * dbbackrootrefresh contains dbbackroot and dbback.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            if (!url.contains("dbnewopen") && !url.contains("dbnewopenbackrefresh")) {
                if (url.contains("dbbackrefresh")) {
                    Intent intent = new Intent();
                    // The ex variant also returns the URL with its marker replaced, which the
                    // parent loads through its request-101 handling.
                    if (url.contains("dbbackrefreshex")) {
                        intent.putExtra("url", url.replace("dbbackrefreshex", "none"));
                    }

                    this.activity.setResult(100, intent);
                    this.closePage(this);
                    return true;
                } else if (url.contains("dbbackrootrefresh")) {
                    // With fewer than two entries this page just closes; otherwise the entry at
                    // index 1 gets result 100 before all but the bottom entry are finished.
                    if (activityStack.size() < 2) {
                        this.closePage(this);
                    } else {
                        TaskWebFragment root = activityStack.get(1);
                        root.activity.setResult(100);
                        this.finishAllButRoot();
                    }

                    return true;
                } else if (url.contains("dbbackroot")) {
                    if (activityStack.size() == 1) {
                        this.closePage(this);
                    } else {
                        this.finishAllButRoot();
                    }

                    return true;
                } else if (url.contains("dbback")) {
                    this.closePage(this);
                    return true;
                } else if (this.openInNew && !url.equalsIgnoreCase(this.pageUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", StringUtils.isNotEmpty(this.pageTitle) ? this.pageTitle : "");
                    bundle.putString("url", url);
                    Intent intent = new Intent(this.activity, SurveyWebView.class);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, 100);
                    return true;
                } else {
                    return false;
                }
            } else {
                // URLs with a dbnewopen marker always open in a new SurveyWebView with request
                // code 101.
                Intent intent = new Intent();
                intent.setClass(this.activity, SurveyWebView.class);
                intent.putExtra("url", url);
                this.startActivityForResult(intent, 101);
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onBackPressed() {
        this.tryExit(true);
    }

    /**
     * Implemented by the host screen to show the title, task visibility, back state, coin label,
     * tab index and scroll height reported here.
     */
    public interface TaskListener {
        void setTitle(String title);

        void setTaskVisible(boolean isVisible);

        void setTaskTip(boolean canGoBack, String title);

        void setBackState(int status);

        void setCoinLabel(String coinStr);

        void setTabIndex(int index);

        void setScrollHeight(int height);
    }
}
