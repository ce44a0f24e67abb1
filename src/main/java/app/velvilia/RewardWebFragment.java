/*
 * Shows an ad task's web page with a progress bar that, once filled, requests a coin reward and
 * then offers a follow-on task or a final reward. onCreateView reads the current task from
 * AdStore, sets up the WebView and its helper clients, and derives the per-step delay from the
 * task duration. Page callbacks such as onScrollHeight, onAdLinkCount and onPageSwitch decide when
 * a background progress thread starts or stops; at MAX_STEPS it hands back to the UI thread to
 * call requestTaskReward, whose callback drives handleRewardStep. A static stack of live instances
 * lets URL markers finish one or several stacked screens, while taskBusy, rewardPending and busy
 * block back navigation during pending work.
 */
package app.velvilia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.boot.AdSdk;
import ads.db.AdStore;
import app.launch.AppUtils;
import app.launch.RewardApi;
import app.util.StringUtils;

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

import org.json.JSONObject;

public class RewardWebFragment extends Fragment implements
		CommonWebView.CommonWebViewListener {

	/**
	 * Callbacks to the hosting screen; listener may be null, and every call site here checks for
	 * null first.
	 */
	public interface TaskWebListener {

		void updateBackState(int backState);

		void setTitle(String title);

		void onAdRewardResult(String reward);
		
		void setMode(int mode);
		
		void onPageEvent(boolean canGoBack, String title);
		
		void onScrollHeightChanged(int height);
	}

	/**
	 * Shared by all instances: pushed in onCreateView, removed in onDestroy or closeTask, and read
	 * by index in shouldOverrideUrl to reach older screens.
	 */
	public static Stack<RewardWebFragment> activityStack;

	public Activity activity;
	public View rootView;
	public TextView errorText;
	public TaskProgressBar rewardProgress;
	public SkinProgressBar progressBar;
	public int maxProgress = 100;

	public CommonWebView webView;
	public TaskWebListener listener;
	public String pageUrl;
	public String taskTitle;
	public String siteDomain;
	public MTaskItem currentTask;
	public MTaskItem rewardTask;
	/**
	 * 0 starts the progress run from scroll or link events; above 0 shows the task tip one second
	 * after creation. Values above 2 are clamped to 2 in onCreateView.
	 */
	public int rewardStage;
	/**
	 * Milliseconds the progress thread sleeps between increments of elapsedProgress.
	 */
	public int stepDelay;
	public int taskSeconds;
	public float downY;
	public float upY;

	public boolean noTitle = true;
	public boolean surveyMode = false;
	public boolean noBack = false;
	public boolean refreshOnBack = false;
	public boolean actionRefresh = false;
	public boolean busy = false;
	public boolean resultSent = false;

	public Intent resultIntent = null;
	public int pollCount = 10;

	public float elapsedProgress = 0f;
	public boolean progressRunning = false;
	/** Counts the progress threads started; a thread ends once a newer one has started. */
	public int progressRuns = 0;
	public int targetProgress = 0;
	public int progressStep = 1;
	// progress value at which the task reward is requested
	private static final int MAX_STEPS = 360;
	/**
	 * Reward state machine: 0 while the task runs, 1 after the first award offers another task, 2
	 * when a final reward is offered.
	 */
	public int rewardState = 0;

	/**
	 * Set while a tip hide or reward request is scheduled; handleBack ignores back presses while
	 * it is true.
	 */
	public boolean taskBusy = false;
	public boolean rewardPending = false;
	public boolean paused = false;
	public String rewardType = "";
	public boolean rewardAttempted = false;

	public List<String> buyUrlFilters = new ArrayList<String>();
	public boolean sdkBackEnabled = false;
	public String backTipTitle;
	public String backTipDesc;
	public boolean afterBackTip = false;
	public boolean adOpened = false;
	public boolean pageLinkHandled = false;
	public boolean needBackTip = false;
	public boolean safeCloseShown = false;
	/**
	 * Distinct URLs recorded for the opened ad; a duplicate URL does not raise the count that
	 * checkRewardTrigger compares.
	 */
	public Set<String> openedLinks = new HashSet<String>();

	public java.util.Stack<String> urlHistory = new java.util.Stack<String>();

	/**
	 * Picks the bar's coin mode and background from rewardState. In state 0 the label is the unit
	 * text, a newline, then the coin amount. The span runs from the newline to the end, so only
	 * the amount is enlarged: a 5-character amount such as "12345" gets 1.4x, a shorter one such
	 * as "100" gets 1.7x.
	 */
	public final void configureProgressBar() {
		if (rewardState == 0) {
			rewardProgress.setCoinMode(2);
			rewardProgress.setProgressBarBackground(1);
			rewardProgress.setCoinTextColor(0xffe35828);
			
			float sizeScale = currentTask.getCoin().length() >= 5 ? 1.4f : 1.7f;
			String text = AdStore.getStringPref(
					"reward_unit",
					"\u91d1\u5e01") + "\n"
					+ currentTask.getCoin();
			int index = text.indexOf('\n');
			SpannableString span = new SpannableString(text);
			span.setSpan(new RelativeSizeSpan(sizeScale), index, text.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			rewardProgress.setCoinSpannedText(span);
		} else if (rewardState == 1) {
			rewardProgress.setCoinMode(5);
			rewardProgress.setProgressBarBackground(2);
			rewardProgress.setCoinText("");
		} else if (rewardState == 2) {
			rewardProgress.setCoinMode(7);
			rewardProgress.setProgressBarBackground(2);
			rewardProgress.setCoinText("");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created lazily by the first instance; it is never reset to null afterwards.
		if (activityStack == null) {
			activityStack = new Stack<RewardWebFragment>();
		}
		activityStack.push(this);
		currentTask = AdStore.findAvailableTask(0);
		rewardTask = AdStore.getLastTask();
		pageUrl = currentTask.getLinkUrl();
		taskTitle = currentTask.getTitle();
		// The longer marker is tested first because "dbnewopen" is contained in
		// "dbnewopenbackrefresh"; the other order would leave refreshOnBack false. The marker is
		// rewritten to "none" before the URL is loaded.
		if (pageUrl.contains("dbnewopenbackrefresh")) {
			refreshOnBack = true;
			noBack = true;
			pageUrl = pageUrl.replace("dbnewopenbackrefresh", "none");
		} else if (pageUrl.contains("dbnewopen")) {
			noBack = true;
			pageUrl = pageUrl.replace("dbnewopen", "none");
		}

		rootView = inflater.inflate(R.layout.ym_webview_fragment, null);
		errorText = (TextView) rootView.findViewById(R.id.ym_error_tv);
		rewardProgress = (TaskProgressBar) rootView.findViewById(R.id.ym_progressBar_ll);
		rewardProgress.setListener(new CoinProgressListener(this));
		progressBar = (SkinProgressBar) rootView.findViewById(R.id.ym_webview_progress);
		progressBar.setMax(maxProgress);
		webView = (CommonWebView) rootView.findViewById(R.id.ym_content_wv);
		
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setTextZoom(100);
		webView.getSettings().setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
		}
		webView.setLongClickable(true);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDrawingCacheEnabled(true);
		WebViewClient client = new CoinPageClient(this);
		webView.setWebViewClient(client);
		
		if (StringUtils.isEmpty(taskTitle)) {
			noTitle = true;
		} else {
			noTitle = false;
			// listener is only non-null here if the host assigned it before the view was created.
			if (listener != null) {
				listener.setTitle(taskTitle);
			}

			// Built only once per instance and set as a cancelled result up front, so closing the
			// screen reports cancel unless onResultReady later replaces it.
			if (resultIntent == null) {
				resultIntent = new Intent();
				resultIntent.putExtra("url", pageUrl);
				resultIntent.putExtra("title", taskTitle);
				activity.setResult(Activity.RESULT_CANCELED, resultIntent);
			}
		}
		WebChromeClient chrome = new CoinChromeClient(this);
		webView.setWebChromeClient(chrome);
		webView.setCommonWebViewListener(this);
		OnTouchListener tap = new CoinTouchListener(this);
		webView.setOnTouchListener(tap);
		
		int clientBg = getResources().getColor(R.color.ym_client_bg);
		rootView.setBackgroundColor(clientBg);
		Drawable progressDrawable = getResources().getDrawable(
				R.drawable.ym_progress_bar_states);
		progressBar.setSkin(progressDrawable, AdStore.getIntPref("webview_progress_color", 0xffff8000), new ColorDrawable(clientBg));

		Drawable errorBg = getResources().getDrawable(R.drawable.ym_h5_error_tips_bg);
		errorBg = AppUtils.tintDrawable(errorBg, 0xffee423a);
		errorText.setBackgroundDrawable(errorBg);
		// Only the upper bound is clamped; a value of 0 or below passes through unchanged.
		rewardStage = currentTask.getAdStage();
		if (rewardStage > 2) {
			rewardStage = 2;
		}
		taskSeconds = currentTask.getDuration();
		// Example: a 30-second task gives round(30000 / 360) = 83, plus 30, so 113 ms per step and
		// about 41 s for 360 steps. A 0-second task gives 0, which becomes 50 ms.
		stepDelay = Math.round(taskSeconds * 1.0f * 1000f / MAX_STEPS)
				+ taskSeconds;
		if (stepDelay <= 1) {
			stepDelay = 50;
		}
		siteDomain = extractDomain(pageUrl);
		// Pages marked as needing login load only for a logged-in user; otherwise the WebView's
		// login flow runs instead.
		if (pageUrl.contains("_needloginbeforemonthpay=1")) {
			if (AdStore.userInfo.isLogin) {
				webView.loadUrl(pageUrl);
			} else {
				webView.login(null, null);
			}
		} else {
			webView.loadUrl(pageUrl);
		}
		// Minutes are rounded down with a floor of 1: 90 s shows 1, 30 s also shows 1, and 150 s
		// shows 2.
		if (rewardStage > 0) {
			rootView.postDelayed(new Runnable() {

				@Override
				public void run() {
					int minutes = currentTask.getDuration() / 60;
					if (minutes < 1) {
						minutes = 1;
					}
					String desc = currentTask.getDesc().replace(
							"${time}", String.valueOf(minutes));
					showProgressTip(true, true, currentTask.getTitle(), desc, 0);
				}
			}, 1000);
		}
		 // Static flag, so onResume of any instance refreshes the coin balance once.
		 needsBalanceRefresh = true;
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here because onCreateView already uses activity for setResult.
		activity = getActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The progress thread checks this after each sleep, so it ends within one stepDelay.
		progressRunning = false;
		// Removes this instance by identity wherever it sits in the stack, including any duplicate
		// entries.
		for (Iterator<RewardWebFragment> it = activityStack.iterator(); it.hasNext();) {
			RewardWebFragment fragment = it.next();
			if (fragment == this) {
				it.remove();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is detached from its parent before being stopped and destroyed; any
		// Throwable is printed so teardown carries on.
		webView.release();
		try {
			ViewParent webParent = webView.getParent();
			if (webParent != null) {
				((ViewGroup) webParent).removeView(webView);
			}
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}

	/**
	 * Shows or hides the task tip in progress mode after refreshing the bar's look for the current
	 * rewardState; reset puts the bar back to 0.
	 */
	public final void showProgressTip(boolean show, boolean reset, String title,
			String desc, long delay) {
		configureProgressBar();
		if (reset) {
			rewardProgress.setProgress(0f);
		}
		rewardProgress.useProgressMode();
		if (show) {
			rewardProgress.setTip(title, desc);
			rewardProgress.showTip(true, delay);
		} else {
			rewardProgress.showTip(false, 0);
		}

	}

	/**
	 * Same as showProgressTip, except the bar is switched to reward mode.
	 */
	public final void showRewardTip(boolean show, boolean reset, String title,
			String desc, long delay) {
		configureProgressBar();
		if (reset) {
			rewardProgress.setProgress(0f);
		}

		rewardProgress.useRewardMode();
		if (show) {
			rewardProgress.setTip(title, desc);
			rewardProgress.showTip(true, delay);
		} else {
			rewardProgress.showTip(false, 0);
		}

	}

	/**
	 * Runs a background loop that adds 1 to elapsedProgress every stepDelay ms until it reaches
	 * targetProgress. While paused the count stops, but the loop keeps sleeping.
	 * The loop exits after progressRunning turns false, here, from onPageSwitch or at destroy, or
	 * once a newer run has started.
	 */
	public final void startProgressThread() {
		progressRunning = true;
		// Snapshot of this run's number; when a later call increments progressRuns, this loop's
		// condition fails and the older thread exits.
		final int run = ++progressRuns;
		new Thread() {

			@Override
			public void run() {
				while (run == progressRuns) {
					if (!paused) {
						elapsedProgress += 1.0f;
						// The value is clamped to the target so an overshoot never shows, and the
						// loop stops after its sleep.
						if (elapsedProgress >= (float) targetProgress) {
							progressRunning = false;
							elapsedProgress = targetProgress;
							if (activity != null && !activity.isFinishing()) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// The reward is requested only when the target was
										// MAX_STEPS. A run capped at 120 stops there and requests
										// nothing.
										if (elapsedProgress >= (float) MAX_STEPS
												&& rewardProgress.isActive()) {
											taskBusy = true;
											// The tip is hidden first, and 300 ms later
											// rewardPending is set and the reward is requested;
											// taskBusy blocks back presses during the gap.
											resetProgressFor(RewardWebFragment.this);
											rootView.postDelayed(
													new Runnable() {
														public void run() {
															taskBusy = false;
															rewardPending = true;
															requestTaskReward(
																	currentTask,
																	1);
														}
													}, 300);
										}
									}
								});
							}
						}
						// Runs on every unpaused tick, including the final clamped value.
						rewardProgress.setProgress(elapsedProgress);
					}
					try {
						Thread.sleep(stepDelay);
					} catch (Exception ex) {
					}
					// Checked after the sleep, so a stop that arrives during the sleep still ends
					// the loop.
					if (!progressRunning) {
						break;
					}
				}
			}
		}.start();
	}

	/**
	 * Set on view creation and after the external transfer page opens; cleared by
	 * refreshCoinBalance.
	 */
	public static boolean needsBalanceRefresh;

	/**
	 * Requests the balance only when the "project_valid" preference is true, which is the default.
	 * A subState of 0 puts the balance into the title. The flag is cleared even when no request is
	 * sent.
	 */
	public void refreshCoinBalance() {
		if (AdStore.getBoolPref("project_valid", true)) {
			RewardApi.loadBookCoin(new RewardApi.RewardCallback() {

				@Override
				public boolean onResult(int state, int subState, Object obj,
						Object... params) {
					if (subState == 0 && listener != null) {
						String title = String.format("我的金币(%s)",
								String.valueOf(obj));
						listener.setTitle(title);
					}
					return true;
				}
			});
		}
		 needsBalanceRefresh = false;
	}

	/**
	 * On subState 0 the task count drops by one and the task is marked complete at 0 or below, and
	 * the failure timestamp is removed. Otherwise the failure time is stored, which
	 * getFailHandleFlag reads for five minutes. Either way rewardPending is cleared, the message
	 * goes to the listener, the balance is refreshed and the state machine steps.
	 */
	public final void requestTaskReward(final MTaskItem task, int subType) {
		try {
			RewardApi.awardTaskCenter(new RewardApi.RewardCallback() {

				@Override
				public boolean onResult(int state, int subState, Object obj,
						Object... params) {
					try {
						rewardPending = false;
						if (subState == 0) {
							task.setTaskCount(task.getTaskCount() - 1);
							if (task.getTaskCount() <= 0) {
								task.setComplete(1);
							}
							AdStore.removePrefs(new String[] { "ad_task_fail" });
						} else {
							AdStore.setLongPref("ad_task_fail",
									System.currentTimeMillis());
						}
						 // The result object is cast to String; if that throws, the catch skips
						 // the balance refresh and the state step.
						 String message = (String) obj;
						 if (listener != null) {
						 listener.onAdRewardResult(message);
						 }
						refreshCoinBalance();
						handleRewardStep(RewardWebFragment.this);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return true;
				}
			}, task.getTaskId(), subType);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Moves the reward state machine forward once an award returns. State 0 becomes 1 (next task
	 * offered), or 2 when no follow-on task remains. State 2 schedules a CoinResetRunnable after
	 * 1 s. State 1 does nothing further.
	 */
	public static void handleRewardStep(RewardWebFragment fragment) {
		if (fragment.rewardState == 0) {
			fragment.rewardState = 1;
			// The tip counts totals[1] - totals[0] of totals[1]: for totals {2, 5} the title shows
			// "(3/5)".
			int[] totals = AdStore.getTaskTotals();
			// With no follow-on task the generic tip is shown. When totals are absent or none
			// remain, the completion preferences are also recorded.
			if (fragment.rewardTask == null) {
				fragment.showRewardTip(true, true, "再赚一票",
						"点击参与下一个任务继续赚大奖", 0);
				if (totals == null || totals[0] <= 0) {
					AdStore.setIntPref(
							"task_state_for_reward_open", 2);
					AdStore.setLongPref("task_complete_notify",
							System.currentTimeMillis());
					AdStore.setLongPref("task_complete_time",
							System.currentTimeMillis());
				}
			} else {
				if (totals != null && totals[0] > 0) {
					String desc = fragment.rewardTask.getTitle();
					if (StringUtils.isNotEmpty(desc)) {
						// "${coin}" in the follow-on task title becomes its coin amount followed
						// by the unit text.
						desc = desc.replace(
								"${coin}",
								fragment.rewardTask.getCoin()
										+ AdStore.getStringPref(
												"reward_unit",
												"金币"));
					}
					fragment.showRewardTip(true, true, String.format(
							"再赚一票(%d/%d)", totals[1] - totals[0],
							totals[1]), desc, 0);
				} else {
					// Nothing remains, so the final reward from rewardTask is offered and
					// completion is stored in preferences.
					fragment.rewardState = 2;
					String title = String.format("点击领取%s超阅%s奖励",
							fragment.rewardTask.getCoin(),
							AdStore.getStringPref(
									"reward_unit",
									"金币"));
					fragment.showRewardTip(true, true, fragment.rewardTask.getDesc(),
							title, 0);
					AdStore.setIntPref(
							"task_state_for_reward_open", 2);
					AdStore.setLongPref("task_complete_notify",
							System.currentTimeMillis());
					AdStore.setLongPref("task_complete_time",
							System.currentTimeMillis());
				}
			}
		} else if (fragment.rewardState == 2) {
			// taskBusy blocks back presses until the scheduled runnable runs one second later.
			fragment.taskBusy = true;
			fragment.rootView.postDelayed(new CoinResetRunnable(fragment), 1000);
		}
	}

	/**
	 * Static entry point for reaching resetProgress from a fragment reference.
	 */
	public static void resetProgressFor(RewardWebFragment fragment) {
		fragment.resetProgress();
	}

	/**
	 * When the tip is visible, it is hidden first and the bar is restored 300 ms later, with
	 * taskBusy covering the gap. Otherwise the bar is restored at once.
	 */
	public final void resetProgress() {
		if (rewardProgress.isActive() && rewardProgress.isTipShowing()) {
			taskBusy = true;
			rewardProgress.showTip(false, 0);
			rootView.postDelayed(new Runnable() {

				@Override
				public void run() {
					taskBusy = false;
					rewardProgress.restore();
				}
			}, 300);
		} else {
			rewardProgress.restore();
		}
	}

	/**
	 * Marks the page link as handled and shows a message chosen by rewardType. It then recomputes
	 * stepDelay without the extra-seconds term: 30 s gives round(83.33 + 0.5) = 84 ms. The target
	 * is the full 360 only when the view is near the page bottom or the task lasts 5 s or less;
	 * otherwise it is 120.
	 */
	public final void finishTaskWithSuccess() {
		pageLinkHandled = true;
		safeCloseShown = true;

		String info = "继续参与广告进度条走满可得奖励";
		if ("theme".equalsIgnoreCase(rewardType)) {
			info = "领取成功/请尽快使用您的福利";
		} else if ("buy".equalsIgnoreCase(rewardType)) {
			info = "领券成功/下单购买立省50%";
		}

		showProgressTip(true, true, currentTask.getTitle(), info, 0);
		stepDelay = Math.round(taskSeconds * 1000.0F / MAX_STEPS + 0.5F);
		elapsedProgress = 0f;
		float webHeight = webView.getContentHeight();
		float totalHeight = webView.getScale() * webHeight;
		int winHeight = webView.getHeight();
		// Compares the scaled content height with the viewport's bottom edge. Example: content
		// 1000 at scale 2 is 2000; height 800 plus scrollY 1100 is 1900; the difference of 100 is
		// under 201, so the full target applies.
		if (Math.abs(totalHeight - (winHeight + webView.getScrollY())) < 201f
				|| taskSeconds <= 5) {
			targetProgress = MAX_STEPS;
			progressStep = 1;
		} else {
			targetProgress = 120;
			progressStep = 1;
		}
	}

	/**
	 * Starts the progress run once, only in state 0 and stage 0, using the page-reported scroll
	 * height instead of the WebView content height. The flags it sets make later calls, and
	 * checkRewardTrigger's first-open path, return early.
	 */
	public final void onScrollReached(int scrollHeight) {
		if (rewardState == 0 && rewardStage == 0 && !adOpened && !pageLinkHandled) {
			adOpened = true;
			pageLinkHandled = true;
			needBackTip = true;
			safeCloseShown = true;
			int minutes = currentTask.getDuration() / 60;
			if (minutes < 1) {
				minutes = 1;
			}
			String desc = currentTask.getDesc().replace(
					"${time}", String.valueOf(minutes));
			showProgressTip(true, true, currentTask.getTitle(), desc, 0);
			stepDelay = Math.round(taskSeconds * 1000.0F / MAX_STEPS + 0.5F);
			elapsedProgress = 0f;
			int winHeight = webView.getHeight();
			if (Math
					.abs((float) scrollHeight - (winHeight + webView.getScrollY())) < 201f
					|| taskSeconds <= 5) {
				targetProgress = MAX_STEPS;
				progressStep = 1;
			} else {
				targetProgress = 120;
				progressStep = 1;
			}
			startProgressThread();
		}
	}

	/**
	 * Reaches the finish and thread start in only two ways. The first: the link was handled, more
	 * than one URL is recorded, and safeCloseShown is still false. The second: the ad was opened
	 * with at least one URL, needBackTip is set for the first time, the stage is 1, and rewardType
	 * is neither "theme" nor "buy". Stage 2, those two types, and stage 0 or below only show a tip
	 * or return.
	 */
	public final void checkRewardTrigger() {
		if (rewardProgress.isActive() && rewardState == 0) {
			if (pageLinkHandled && openedLinks.size() > 1) {
				if (safeCloseShown) {
					return;
				}
				safeCloseShown = true;
			} else if (adOpened && openedLinks.size() > 0) {
				if (!needBackTip) {
					needBackTip = true;
					int delay = 0;
					if (rewardStage > 1) {
						String msg = "选择广告后点击查看详情";
						if ("theme".equalsIgnoreCase(rewardType)) {
							msg = "参与互动游戏领取福利";
						} else if ("buy".equalsIgnoreCase(rewardType)) {
							msg = "挑选宝贝后进入详情页领取优惠券";
						}
						showProgressTip(true, true, currentTask.getTitle(), msg, 0);
						return;
					} else if (rewardStage > 0) {
						// other ad types go straight on to the progress run
						if ("theme".equalsIgnoreCase(rewardType)
								|| "buy".equalsIgnoreCase(rewardType)) {
							String msg = "选择广告后点击查看详情";
							if ("theme".equalsIgnoreCase(rewardType)) {
								msg = "参与互动游戏领取福利";
							} else if ("buy".equalsIgnoreCase(rewardType)) {
								msg = "挑选宝贝后进入详情页领取优惠券";
							}
							showProgressTip(true, true, currentTask.getTitle(), msg,
									delay);
							return;
						}
					} else {
						return;
					}
				} else {
					return;
				}
			} else {
				return;
			}
			finishTaskWithSuccess();
			startProgressThread();
		}
	}

	@Override
	public void onAdLinkCount(int linkCount) {
		if (linkCount <= AdStore.getIntPref("ad_page_alink_num", 8)
				&& !activity.isFinishing() && adOpened && !pageLinkHandled
				&& openedLinks.size() == 1) {
			pageLinkHandled = true;
			openedLinks.add(webView.getUrl());
			checkRewardTrigger();
		}
	}

	@Override
	public void onBuyTags(String type, String filters) {
		rewardType = type;
		if ("buy".equalsIgnoreCase(type)) {
			buyUrlFilters.clear();
			if (StringUtils.isNotEmpty(filters)) {
				for (String filter : filters.split("\\|")) {
					if (StringUtils.isNotEmpty(filter)) {
						buyUrlFilters.add(filter);
					}
				}
			} else {
				buyUrlFilters.add("detail.m.tmall");
				buyUrlFilters.add("awp/core/detail");
			}
		}
	}
	
	/**
	 * Only the back key is consumed; it goes through the non-forced path, which can step back in
	 * web history or show the back tip.
	 */
	public boolean onBackKeyPressed(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack(false, true);
			return true;
		}
		return false;
	}

	/**
	 * Only http and https URLs are intercepted. The markers are tested longest first because
	 * "dbback" is contained in the others, and "dbbackrefreshex" is checked inside the
	 * "dbbackrefresh" branch. Result code 100 and the "url" extra are what onActivityResult
	 * expects from request 101.
	 */
	public boolean shouldOverrideUrl(WebView view, String url) {
		if (!StringUtils.isEmpty(url)
				&& (url.startsWith("http://") || url.startsWith("https://"))) {
			if (!url.contains("dbnewopen")
					&& !url.contains("dbnewopenbackrefresh")) {
				if (url.contains("dbbackrefresh")) {
					Intent intent = new Intent();
					if (url.contains("dbbackrefreshex")) {
						url = url.replace("dbbackrefreshex", "none");
						intent.putExtra("url", url);
					}
					activity.setResult(100, intent);
					closeTask(this);
					return true;
				} else if (url.contains("dbbackrootrefresh")) {
					// Stack index 1 is the second instance pushed; it gets result 100 before
					// finishAbove finishes every instance but the bottom one.
					if (activityStack.size() < 2) {
						closeTask(this);
					} else {
						RewardWebFragment root = activityStack.get(1);
						root.activity.setResult(100);
						finishAbove();
					}
					return true;
				} else if (url.contains("dbbackroot")) {
					if (activityStack.size() == 1) {
						closeTask(this);
					} else {
						finishAbove();
					}
					return true;
				} else if (url.contains("dbback")) {
					closeTask(this);
					return true;
				} else {
					// In survey mode, any URL other than the page's own opens in a new screen with
					// request 100; onActivityResult reloads this page when that screen returns OK.
					if (surveyMode) {
						if (!url.equalsIgnoreCase(pageUrl)) {
							Bundle args = new Bundle();
							args.putString("title", StringUtils.isNotEmpty(taskTitle) ? taskTitle : "");
							args.putString("url", url);
							Intent intent = new Intent(activity, SurveyWebView.class);
							intent.putExtras(args);
							startActivityForResult(intent, 100);
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				}
			} else {
				// "dbnewopen" URLs open in a new screen with request 101, whose result codes 100,
				// 101 and 102 come from this class's own closing paths.
				Intent intent = new Intent();
				intent.setClass(activity, SurveyWebView.class);
				intent.putExtra("url", url);
				startActivityForResult(intent, 101);
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Pages opened with a "dbnewopen" marker never step back in web history; back closes the
	 * screen instead.
	 */
	public boolean canGoBackInWeb() {
		if (!noBack && webView.canGoBack()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes the given instance from the stack and finishes its activity; null is ignored.
	 */
	public void closeTask(RewardWebFragment fragment) {
		if (fragment != null) {
			activityStack.remove(fragment);
			fragment.activity.finish();
		}
	}

	/**
	 * Pops size - 1 entries so only the bottom instance survives: with 3 entries, the two newest
	 * are finished.
	 */
	public void finishAbove() {
		int size = activityStack.size();
		for (int i = 0; i < size - 1; i++) {
			activityStack.pop().activity.finish();
		}
	}

	/**
	 * Returns the second and third host labels, not the last two: "m.shop.example.com" gives
	 * "shop.example", while a two-label host is returned whole. A URL without a host throws on
	 * split and yields null.
	 */
	public final String extractDomain(String url) {
		try {
			String host = Uri.parse(url).getHost();
			String[] parts = host.split("\\.");
			return parts.length > 2 ? parts[1] + "." + parts[2] : host;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onActivityResult(requestCode, resultCode);
		String reloadUrl;
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				if (StringUtils.isEmpty(webView.getOriginalUrl())) {
					webView.loadUrl(pageUrl);
				} else {
					webView.reload();
				}
			}
		} else if (requestCode == 101) {
			if (resultCode == 100) {
				if (data != null && data.getStringExtra("url") != null) {
					reloadUrl = data.getStringExtra("url");
					pageUrl = reloadUrl;
					webView.loadUrl(reloadUrl);
				} else {
					webView.reload();
				}
			} else if (resultCode == 101) {
				webView.reload();
			} else if (resultCode == 102) {
				webView.onChildClosed();
			}
		} else if (requestCode == 20000 && resultCode == Activity.RESULT_OK) {
			// For a completed video in task mode the bar is reset, and 300 ms later the reward is
			// requested (subType 1 if clicked, 2 otherwise) unless the child already reported it,
			// in which case only the balance and state step run.
			if (data.getBooleanExtra("complete", false)) {
				try {
					if (data.getBooleanExtra("taskMode", false)) {
						taskBusy = true;
						resetProgress();
						rootView.postDelayed(new Runnable() {

							@Override
							public void run() {
								taskBusy = false;
								if (!data.getBooleanExtra("report", false)) {
									boolean click = data.getBooleanExtra(
											"click", false);
									requestTaskReward(currentTask, click ? 1
											: 2);
									rewardPending = true;
								} else {
									refreshCoinBalance();
									handleRewardStep(RewardWebFragment.this);
								}
							}
						}, 300);
					}
				} catch (Exception ex) {
				}
			} else {
				// On failure the page's handler is called with the escaped ad id and the source
				// wrapped in a one-element array; the guard skips pages without the handler.
				reloadUrl = String.format("javascript:if(window.onRewardVideoFail){window.onRewardVideoFail(%s, [%s])}", new Object[] {
								toJsStringLiteral(data.getStringExtra("adId")),
								toJsStringLiteral(data.getStringExtra("source")) });
				System.out.println(reloadUrl);
				webView.loadUrl(reloadUrl);
			}
		}
	}

	private static String toJsStringLiteral(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	@Override
	public void openAlipayTransfer() {
		try {
			String transferUrl = String.format("http://rp.reward.example/alipay/account/transferpage?bpid=%s&buid=%s",
					AdSdk.rewardAppId, String.valueOf(AdStore.userInfo.userId));
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(String.format("alipays://platformapi/startapp?appId=20000067&url=%s",
					URLEncoder.encode(transferUrl))));
			startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(activity, "没有安装支付宝或者不是最新版", Toast.LENGTH_SHORT).show();
		}
		needsBalanceRefresh = true;
	}

	@Override
	public void onCancelTask() {
		busy = false;
		if (!resultSent) {
			activity.setResult(Activity.RESULT_CANCELED, resultIntent);
		}
	}
	
	@Override
	public void onResultReady() {
		busy = false;
		if (!resultSent) {
			activity.setResult(Activity.RESULT_OK, resultIntent);
		}
	}

	@Override
	public void onSdkBackConfig(String config) {
		try {
			JSONObject json = new JSONObject(config);
			sdkBackEnabled = "1".equalsIgnoreCase(json.optString("sdkback", "1"));
			backTipTitle = json.optString("title", "完成任务后可领取大礼包");
			backTipDesc = json.optString("desc", "再次点击小程序退出");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int getMode() {
		return 4;
	}

	@Override
	public void onTaskAlreadyRunning() {
		AdStore.removePrefs(new String[] { "task_state_for_reward_open" });
		Toast.makeText(activity, "已经在进行任务连续闯关了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public String getFromTaskFlag() {
		return "0";
	}

	@Override
	public void markResultReload() {
		actionRefresh = true;
	}

	@Override
	public MTaskItem getTaskItem() {
		return currentTask;
	}

	/**
	 * Gates are checked in order: pending reward work, then a locked page, then web history unless
	 * forced. The SDK back tip is shown once per instance and never in state 2, and it replaces
	 * closing this time. Otherwise result 101 or 102 is set for the parent's request-101 handling,
	 * and the screen closes.
	 */
	public void handleBack(boolean force, boolean tipAllowed) {
		if (taskBusy || rewardPending) {
			return;
		} else if (busy) {
			return;
		} else if (!force && canGoBackInWeb()) {
			webView.clearTaskState();
			webView.goBack();
			return;
		} else {
			boolean backHandled = false;
			if (tipAllowed && sdkBackEnabled && !afterBackTip
					&& rewardState != 2) {
				backHandled = true;
				afterBackTip = true;
				resetProgress();
				rootView.postDelayed(new CoinRewardRunnable(
						RewardWebFragment.this), 300);
			}

			if (!backHandled) {
				if (refreshOnBack) {
					activity.setResult(101);
				} else if (actionRefresh) {
					activity.setResult(102);
				}

				closeTask(this);
			}
		}
	}

	@Override
	public void onScrollHeight(String payload) {
		try {
			JSONObject json = new JSONObject(payload);
			int height = json.optInt("scrollHeight");
			onScrollReached(height);
			if (listener != null) {
				listener.onScrollHeightChanged(height);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPageSwitch(String type) {
		if (rewardStage > 0) {
			if (rewardStage > 0 && adOpened && elapsedProgress < MAX_STEPS) {
				AdStore.setLongPref("ad_task_fail",
						System.currentTimeMillis());
			}
			rewardAttempted = false;
			rewardType = "";
			urlHistory.clear();
			 progressRunning = false;
			elapsedProgress = 0f;
			targetProgress = 0;
			adOpened = false;
			pageLinkHandled = false;
			needBackTip = false;
			safeCloseShown = false;
			openedLinks.clear();
			if (rewardState == 0 && rewardStage > 0) {
				int minutes = currentTask.getDuration() / 60;
				if (minutes < 1) {
					minutes = 1;
				}
				String desc = currentTask.getDesc().replace(
						"${time}", String.valueOf(minutes));
				rewardProgress.setProgress(0f);
				rewardProgress.setTip(currentTask.getTitle(), desc);
			}
		}
		if (listener != null) {
			listener.updateBackState(canGoBackInWeb() ? 1 : 0);
			listener.setMode(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Freezes progress counting; the thread keeps sleeping until onResume clears it.
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;

		try {
			// Any Throwable from resuming WebView timers is ignored.
			webView.resumeTimers();
		} catch (Throwable localThrowable) {
		}
		if (needsBalanceRefresh) {
			refreshCoinBalance();
		}
	}

	@Override
	public void lockNavigation() {
		busy = true;
	}

	@Override
	public String getFailHandleFlag() {
		try {
			if (AdStore.getIntPref("ad_task_fail_handle", 1) != 1) {
				return "0";
			}
			if (!(rewardStage > 0 && adOpened && elapsedProgress < MAX_STEPS)) {
				long delta = System.currentTimeMillis()
						- AdStore.getLongPref(
								"ad_task_fail", 0L);
				if (delta < 300000L) {
					return "1";
				}
				return "0";
			}
			return "1";
		} catch (Exception ex) {
			ex.printStackTrace();
			return "0";
		}
	}

	@Override
	public void onBackPressed() {
		handleBack(true, false);
	}
}
