/*
 * Routes the SDK's reward-task and reader entry points to the screen they should open. runTask
 * picks the next available task and opens its screen, or falls back to the saved reader URL.
 * openConfiguredUrl and openUrl first check the process and the setup configuration. openReader
 * makes sure a user id exists and any sign-in token is bound before it opens the URL. Each step
 * that needs server data issues a RewardApi request and calls the same method again from the
 * callback; the static fields pending, currentUrl and baseUrl carry state between these calls.
 */
package app.launch;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.iBookStar.activityComm.VelviLiaView;
import com.iBookStar.activityComm.SurveyWebView;
import com.iBookStar.adMgr.MTaskItem;

import ads.db.AdStore;
import app.boot.AdSdk;
import app.util.StringUtils;

public class TaskLauncher {
    public static boolean pending;
    public static View anchorView;
    public static String currentUrl;
    public static String baseUrl;

    /**
     * With reportTaskPoint set, the stored tasks are cleared and the list is reloaded. The
     * callback re-enters with the flag false whatever the result, so the reload happens once per
     * call.
     */
    public static void runTask(boolean reportTaskPoint, boolean sessionRefreshed, boolean fromTaskContext) {
        if (reportTaskPoint) {
            AdStore.clearTaskItems();
            RewardApi.loadTaskList(new RewardApi.RewardCallback() {
                @Override
                public boolean onResult(int resultType, int code, Object payload, Object... extras) {
                    TaskLauncher.runTask(false, sessionRefreshed, fromTaskContext);
                    return true;
                }
            });
            return;
        }

        // Action 1 opens VelviLiaView and action 6 opens SurveyWebView with the task's URL. Any
        // other task type, or no task, falls back to the saved reader URL.
        MTaskItem taskItem = AdStore.findAvailableTask(0);
        if (taskItem != null) {
            int action = taskItem.getSkipType();
            if (action == 1) {
                try {
                    // Activities start from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK. A launch failure is printed and ends the call
                    // without the reader fallback.
                    Intent coinIntent = new Intent(AdSdk.appContext, VelviLiaView.class);
                    coinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AdSdk.appContext.startActivity(coinIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else if (action == 6) {
                try {
                    Intent surveyIntent = new Intent(AdSdk.appContext, SurveyWebView.class);
                    surveyIntent.putExtra("url", taskItem.getLinkUrl());
                    surveyIntent.putExtra("fromTask", fromTaskContext);
                    surveyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AdSdk.appContext.startActivity(surveyIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // The current_url preference is read only while currentUrl is still null; a value set
            // earlier, including by openReader, is reused.
            if (currentUrl == null) {
                currentUrl = AdStore.getStringPref("current_url", null);
            }
            if (StringUtils.isNotEmpty(currentUrl)) {
                openReader(null, currentUrl, fromTaskContext);
                return;
            }
        } else {
            if (currentUrl == null) {
                currentUrl = AdStore.getStringPref("current_url", null);
            }
            if (StringUtils.isNotEmpty(currentUrl)) {
                openReader(null, currentUrl, fromTaskContext);
                return;
            }
        }

        // Reached only when no task screen opened and no reader URL exists; the toast appears only
        // for a refreshed session.
        if (sessionRefreshed) {
            Toast.makeText(AdSdk.appContext, "今天的奖励任务已做完，明天再来！", Toast.LENGTH_LONG).show();
        }
    }

    public static void openConfiguredUrl() {
        if (!AdSdk.isAppProcess) {
            Toast.makeText(AdSdk.appContext, "打开失败，请检查YMSDK是否正确初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        // Until config_setup is true, the setup config is fetched and the method runs again from
        // the callback.
        if (!AdStore.getBoolPref("config_setup", false)) {
            RewardApi.loadSetupConfig(new RewardApi.RewardCallback() {
                @Override
                public boolean onResult(int resultType, int code, Object payload, Object... extras) {
                    TaskLauncher.openConfiguredUrl();
                    return true;
                }
            });
            return;
        }

        // A missing or empty putinurl falls back to the built-in reader address.
        String configuredUrl = AdStore.getStringPref("putinurl", null);
        if (StringUtils.isEmpty(configuredUrl)) {
            configuredUrl = "http://reader.example/";
        }
        openUrl(configuredUrl);
    }

    public static void openUrl(final String url) {
        if (!AdSdk.isAppProcess) {
            Toast.makeText(AdSdk.appContext, "打开失败，请检查YMSDK是否正确初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AdStore.getBoolPref("config_setup", false)) {
            RewardApi.loadSetupConfig(new RewardApi.RewardCallback() {
                @Override
                public boolean onResult(int resultType, int code, Object payload, Object... extras) {
                    openUrl(url);
                    return true;
                }
            });
            return;
        }

        // Once setup is done, the config is still requested again without a callback. pending is
        // then cleared, so openReader is free to fetch a user id.
        RewardApi.loadSetupConfig(null);
        pending = false;
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith("yuemeng://") || url.startsWith(AdSdk.packageName + ".novel://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AdSdk.appContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                openReader(baseUrl, url, false);
                return;
            }
        }

        Toast.makeText(AdSdk.appContext, "url地址非法", Toast.LENGTH_SHORT).show();
    }

    public static void openReader(final String token, final String url, final boolean fromTaskContext) {
        try {
            if (StringUtils.isEmpty(url)) {
                Toast.makeText(AdSdk.appContext, "url不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // A user id of 0 or less starts a fetch. pending is set before the request is issued,
            // so a callback that runs synchronously re-enters without fetching again.
            if (AdStore.userInfo.userId <= 0L && !pending) {
                pending = true;
                RewardApi.fetchImeiUserId(new RewardApi.RewardCallback() {
                    @Override
                    public boolean onResult(int resultType, int code, Object payload, Object... extras) {
                        TaskLauncher.openReader(token, url, fromTaskContext);
                        return true;
                    }
                });
                return;
            }

            // A non-empty token is bound first, and the callback re-enters with a null token, so
            // binding is attempted once per call.
            if (StringUtils.isNotEmpty(token)) {
                RewardApi.bindSsoUser(token, new RewardApi.RewardCallback() {
                    @Override
                    public boolean onResult(int resultType, int code, Object payload, Object... extras) {
                        TaskLauncher.openReader(null, url, fromTaskContext);
                        return true;
                    }
                });
                return;
            }

            // A URL with the sdktype=ymtask marker is saved as the reader URL with the marker text
            // removed, and the task flow then starts with a list reload. For example,
            // page?sdktype=ymtask becomes page? before uriToString.
            if (url.contains("sdktype=ymtask")) {
                Uri uri = Uri.parse(url.replace("sdktype=ymtask", ""));
                currentUrl = AppUtils.uriToString(uri);
                AdStore.setStringPref("current_url", currentUrl);
                runTask(true, false, false);
            } else {
                // All other URLs open directly in SurveyWebView, with fromTask telling it whether
                // the call came from the task flow.
                Intent intent = new Intent(AdSdk.appContext, SurveyWebView.class);
                intent.putExtra("url", url);
                intent.putExtra("fromTask", fromTaskContext);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AdSdk.appContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception in the steps above is logged and reported with a toast instead of
            // propagating to the caller.
            Log.i("xxxxxxxxxxxxxxx", "openReader fail--3 !!!!", e);
            Toast.makeText(AdSdk.appContext, "打开书籍/书城失败", Toast.LENGTH_SHORT).show();
        }
    }
}
