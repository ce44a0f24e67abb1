/*
 * Keeps a process-wide reference to the resumed activity through lifecycle callbacks, and uses it
 * to draw reward UI over whichever screen is in front: a tip layout holding a task progress bar,
 * and a short popup with coin text. grantReward requests a video or task-center reward from
 * RewardApi and shows the returned message in that popup. currentActivity is set on resume and
 * cleared on pause, so both display methods do nothing while no activity is resumed. tipView
 * allows at most one tip at a time.
 */
package app.velvilia;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iBookStar.R;
import com.iBookStar.adMgr.MTaskItem;
import com.iBookStar.views.TaskProgressBar;

import ads.db.AdStore;
import app.launch.AppUtils;
import app.launch.RewardApi;

/**
 * 在当前显示的页面上显示获得奖励的提示
 */
public class TaskTipManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared instance; register must be called with the Application, or currentActivity is never
     * set.
     */
    public static TaskTipManager instance = new TaskTipManager();
    public Activity currentActivity;
    public View tipView;

    public void register(Application application) {
        // Unregistering first stops repeated register calls from adding the callbacks twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public TaskTipManager() {
    }

    public void showRewardTip(final MTaskItem task) {
        if (currentActivity == null) {
            return;
        }
        // A call while tipView is set is dropped until dismissTipView clears it.
        if (tipView != null) {
            return;
        }
        tipView = LayoutInflater.from(currentActivity).inflate(R.layout.ym_reward_video_tip, null);
        final TaskProgressBar taskBar = (TaskProgressBar) tipView.findViewById(R.id.ym_progressBar_ll);
        taskBar.setCoinMode(2);
        taskBar.setProgressBarBackground(1);
        String title = "继续下载领取全部奖励";
        String desc = "关闭领取一半奖励";
        // Negative ids take the task's own title and description; grantReward splits on the same
        // sign.
        if (task.getTaskId() < 0) {
            title = task.getTitle();
            desc = task.getDesc();
        }
        taskBar.setTip(title, desc);
        taskBar.setCoinTextColor(0xffe35828);
        String money = task.getCoin();
        // Coin text of five or more characters gets a smaller scale, 1.4 instead of 1.7.
        float size = 1.7f;
        if (money.length() >= 5) {
            size = 1.4f;
        }
        String unit = AdStore.getStringPref("reward_unit", "金币");
        String text = unit + "\n" + money;
        // The span runs from the newline to the end, so the amount is scaled and the unit is not;
        // with money "120", the scale covers the newline and 120.
        int pos = text.indexOf('\n');
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(size), pos, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        taskBar.setCoinSpannedText(span);
        // The tip is added to the activity's content frame below a 50 dp top margin. tipView keeps
        // it until dismissTipView runs, even after that activity pauses.
        ViewGroup tipContainer = (ViewGroup) currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = AppUtils.dpToPx(50f);
        tipContainer.addView(tipView, params);
        taskBar.restore();
        taskBar.animateShow(true, 0);
    }

    public void dismissTipView(boolean delay) {
        if (tipView == null) {
            return;
        }
        // With delay, the bar animates out and the view is removed 500 ms later. Without delay, it
        // is removed immediately.
        if (delay) {
            TaskProgressBar taskBar = (TaskProgressBar) tipView.findViewById(R.id.ym_progressBar_ll);
            taskBar.animateShow(false, 0);
            final View oldTip = tipView;
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the tip this dismiss was for is removed; a newer tip shown during the
                    // 500 ms wait stays.
                    ViewGroup parentView = (ViewGroup) oldTip.getParent();
                    if (parentView != null) {
                        parentView.removeView(oldTip);
                    }
                    if (tipView == oldTip) {
                        tipView = null;
                    }
                }
            }, 500);
        } else {
            ViewGroup parentView = (ViewGroup) tipView.getParent();
            if (parentView != null) {
                parentView.removeView(tipView);
            }
            tipView = null;
        }
    }

    /**
     * Static, but reads only the given manager's currentActivity. The popup is full width (-1) and
     * 75 dp high, not focusable, shown at the top of the decor view, and closed by DismissRunnable
     * after 3000 ms.
     */
    public static void showCoinToast(TaskTipManager manager, String text) {
        if (manager.currentActivity != null) {
            try {
                int superHeightPx = AppUtils.dpToPx(75f);
                View viewContent = LayoutInflater.from(manager.currentActivity).inflate(R.layout.ym_toast_coin_tips, null);
                TextView textView = (TextView) viewContent.findViewById(R.id.ym_tips_title);
                textView.setText(text);
                PopupWindow toastWindow = new PopupWindow(viewContent, -1, superHeightPx);
                toastWindow.setBackgroundDrawable(new ColorDrawable(0xcc3d3d3d));
                toastWindow.setFocusable(false);
                toastWindow.setOutsideTouchable(false);
                toastWindow.setAnimationStyle(R.style.ym_from_top_anim);
                toastWindow.showAtLocation(manager.currentActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
                viewContent.postDelayed(new DismissRunnable(toastWindow), 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void grantReward(final MTaskItem task) {
        long id = task.getTaskId();
        try {
            if (id < 0) {
                // For video rewards, the returned message is shown only on success.
                RewardApi.requestVideoAward(new RewardApi.RewardCallback() {
                    @Override
                    public boolean onResult(int action, int code, Object info, Object... args) {
                        if (code == 0) {
                            String toast = (String) info;
                            TaskTipManager.showCoinToast(TaskTipManager.this, toast);
                        }
                        return true;
                    }
                });
            } else {
                RewardApi.awardTaskCenter(new RewardApi.RewardCallback() {
                    @Override
                    public boolean onResult(int action, int code, Object info, Object... args) {
                        // On success, the remaining count drops by one and the task is marked
                        // complete at zero; a count of 1 becomes 0 and sets complete to 1. The
                        // message in info is shown whatever the code.
                        if (code == 0) {
                            task.setTaskCount(task.getTaskCount() - 1);
                            if (task.getTaskCount() <= 0) {
                                task.setComplete(1);
                            }
                        }
                        String toast = (String) info;
                        TaskTipManager.showCoinToast(TaskTipManager.this, toast);
                        return true;
                    }
                }, task.getTaskId(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        System.out.println("ooooooooooooooooooooo--onActivityCreated = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityStarted = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityResumed = " + activity.getLocalClassName());
        // Only resume and pause change state. After a pause, tips and popups are skipped until the
        // next resume.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityPaused = " + activity.getLocalClassName());
        currentActivity = null;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityStopped = " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        System.out.println("ooooooooooooooooooooo--onActivitySaveInstanceState = " + activity.getLocalClassName());

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityDestroyed = " + activity.getLocalClassName());
    }
}
