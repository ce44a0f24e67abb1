/*
 * Initializes the ad module once per process. It keeps the application context and static values
 * that other classes read: app ids, user agent, city, version, detected SDK names and cache path.
 * It also restores the stored user session and starts the background tasks. UserAgentTask runs on
 * the main thread 2 s later, while IpRefreshTask, CacheDirTask and AdSdkScanner each run on their
 * own thread in no fixed order, so userAgent, cacheDirPath and sdkNames may still be empty or null
 * when init returns. getPrefs and buildSignedPath depend on init having run first.
 */
package app.boot;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.db.AdStore;
import app.launch.AppUtils;
import app.util.StringUtils;
import app.velvilia.TaskTipManager;
import net.jalvovia.Md5Util;

import java.io.File;

import org.json.JSONObject;

public class AdSdk {

    /** 初始参数 */
    public static Context appContext;
    public static String packageName = "";
    public static String appVersion;
    public static String appLabel = "";
    public static String localCity;
    public static String lastAppId;
    public static String rewardAppId;
    public static String userAgent;
    /**
     * Stays null until CacheDirTask has run.
     */
    public static String cacheDirPath;
    /**
     * Comma-separated names written by AdSdkScanner; stays "" when none is found.
     */
    public static String sdkNames = "";
    public static boolean initialized;

    /** 初始化是否由 Application 或线程发起 */
    public static boolean isAppProcess;

    /**
     * Empty ID and rewardID fall back to the last stored values, and checkInterface turns on the
     * call-stack check. Once initialized is set at the end, later calls do nothing.
     */
    public static void init(Context context, String ID, String rewardID, boolean checkInterface) {
        // 只初始化一次
        if (!initialized) {
            appContext = context.getApplicationContext();
            // 检查初始化的调用栈
            {
                // Starts true and only the stack scan below can clear it, so with checkInterface
                // false, or if the check throws, it stays true.
                isAppProcess = true;
                try {
                    if (checkInterface) {
                        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                        // 定位 YmConfig 的初始化调用，从其下一帧开始检查
                        int i = 0;
                        while (i < stack.length) {
                            String s = stack[i].getClassName();
                            String f = stack[i].getMethodName();
                            // i is advanced before the match test, so after a break it already
                            // points at the frame that called the config init method.
                            i++;
                            if (s.equalsIgnoreCase("com.iBookStar.views.YmConfig")
                                    && (f.equalsIgnoreCase("init") ||
                                    f.equalsIgnoreCase("initNovel") || f.equalsIgnoreCase("initAds"))) {
                                break;
                            }
                        }
                        // 未找到时，从 com.iBookStar.utils 的下一帧开始检查
                        if (i == stack.length) {
                            for (i = 0; i < stack.length; i++) {
                                String s = stack[i].getClassName();
                                if (s.contains("com.iBookStar.utils")) {
                                    i++;
                                    break;
                                }
                            }
                        }

                        // 之后的调用栈中没有 Application 或 Thread 的调用，则判定为否
                        boolean appInterface = false;
                        for (; i < stack.length; i++) {
                            String s = stack[i].getClassName();
                            // Inner and anonymous names such as Outer$1 are cut to the outer
                            // class, so both Class.forName and the name tests see the enclosing
                            // class.
                            int iS = s.indexOf('$');
                            if (iS != -1) {
                                s = s.substring(0, iS);
                            }
                            // 内部类判断
                            try {
                                Class cls = Class.forName(s);
                                if (Application.class.isAssignableFrom(cls) || Thread.class.isAssignableFrom(cls)
                                        || s.contains("application")) {
                                    appInterface = true;
                                    break;
                                }
                                // Both name tests sit inside the try, so a frame whose class
                                // cannot be loaded is skipped completely, including its name
                                // check.
                                if (s.contains("Application")) {
                                    appInterface = true;
                                    break;
                                }
                            } catch (Throwable e) {
                                // 无法加载的类跳过
                            }
                        }
                        if (!appInterface) {
                            isAppProcess = false;
                        }
                    }
                } catch (Exception e) {
                    Log.i("xxxxxxxxxxxxxxx", "app check fail", e);
                }
            }
            // 初始的数据获取
            {
                // userAgent，localcity
                userAgent = AdStore.getStringPref("user_agent", "");
                localCity = AdStore.getStringPref("local_city", "");
                // lastAppId，rewardAppId
                {
                    if (StringUtils.isEmpty(ID)) {
                        String lastID = AdStore.getStringPref("last_appid", null);
                        // lastAppId can be null when neither the argument nor storage has a value.
                        ID = lastID;
                    } else {
                        AdStore.setStringPref("last_appid", ID);
                    }
                    lastAppId = ID;
                    // 获取奖励 appid
                    String lastREWARDID = AdStore.getStringPref("last_reward_appid", null);
                    if (StringUtils.isEmpty(rewardID)) {
                        // 未赋值，则直接获取上次的奖励 appid
                        rewardID = lastREWARDID;
                    }
                    if (StringUtils.isEmpty(rewardID)) {
                        // 仍未赋值，则赋值 默认的奖励 appid
                        rewardID = "YOUR_REWARD_APPID";
                    }
                    // A reward id that differs from the stored one (case ignored) clears prefs and
                    // resets the user. On first run the stored value is null and
                    // equalsIgnoreCase(null) is false, so the reset runs then too. userAgent and
                    // localCity were already read into the fields above.
                    if (!rewardID.equalsIgnoreCase(lastREWARDID)) {
                        AdStore.removePrefs();
                        AdStore.userInfo.userId = 0;
                        AdStore.userInfo.isLogin = false;
                        AdStore.userInfo.token = "";
                        AdStore.setStringPref("last_reward_appid", rewardID);
                    }
                    rewardAppId = rewardID;
                }
                // appVersion，packageName，appLabel
                {
                    // The lookup runs only while appVersion is empty. On failure appVersion
                    // becomes "4.3", packageName may already be set, and appLabel stays "" when
                    // labelRes is 0.
                    if (StringUtils.isEmpty(appVersion)) {
                        try {
                            packageName = appContext.getPackageName();
                            // 获取应用版本名称
                            PackageManager manager = appContext.getPackageManager();
                            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
                            appVersion = info.versionName;
                            if (info.applicationInfo.labelRes > 0) {
                                appLabel = appContext.getResources().getString(info.applicationInfo.labelRes);
                            }
                        } catch (Exception e) {
                            appVersion = "4.3";
                        }
                    }
                }

                // 浏览器 user-agent，延时获取
                if (StringUtils.isEmpty(userAgent) && appContext != null) {
                    // A WebView must be created on the main thread, so the task is posted to the
                    // main looper and rechecks userAgent when it runs 2000 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new UserAgentTask(), 2000);
                }
                // 请求 IP 刷新接口
                new Thread(new IpRefreshTask()).start();

                // APP 缓存目录
                new Thread(new CacheDirTask()).start();

                // sdk
                new Thread(new AdSdkScanner()).start();

                // 安装时间
                if (AdStore.getLongPref("app_install_time", 0) == 0) {
                    // Written only when missing, so it keeps the first launch time. IpRefreshTask
                    // may read before this write, but its default also gives 0 days.
                    AdStore.setLongPref("app_install_time", System.currentTimeMillis());
                }

                // 用户信息
                try {
                    String userinfo = AdStore.getStringPref("userInfo2", "");
                    // An empty stored string makes JSONObject throw; the catch below leaves
                    // userInfo as it was.
                    JSONObject json = new JSONObject(userinfo);

                    AdStore.userInfo.userId = json.optLong("userId", 0);
                    AdStore.userInfo.token = json.optString("token", "");
                    json.optString("userName", "");
                    json.optString("displayName", "");
                    json.optString("imgUrl", "");
                    // With userId 0, isLogin keeps its earlier value, which is false after the
                    // reset above.
                    if (AdStore.userInfo.userId > 0) {
                        // 有用户 ID 时读取登录状态，默认已登录
                        AdStore.userInfo.isLogin = json.optBoolean("isLogin", true);
                    }
                } catch (Exception e) {
                }
            }

            // 奖励提示跟随前台页面
            TaskTipManager.instance.register((Application) appContext);
            initialized = true;
            Log.i("xxxxxxxxxxxxxxx", "Ym sdk current version is 4.0-1.9; release time = 2020-08-20 15:00:00; debug = " + AppUtils.isDebuggable());
        }
    }

    /**
     * Returns null before init has stored a context; otherwise gives the private ibkad_config
     * preferences.
     */
    public static SharedPreferences getPrefs() {
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences("ibkad_config", Context.MODE_PRIVATE);
    }

    /**
     * Cache file name is the MD5 of path appended to the cache folder; before CacheDirTask runs,
     * the result begins with "null".
     */
    public static String buildSignedPath(String path) {
        return cacheDirPath + Md5Util.md5(path);
    }

    /**
     * Walks dir recursively and deletes plain files by age; folders are kept even when empty, and
     * any exception stops the whole walk and is only printed.
     */
    public static void deleteStaleFiles(File dir) {
        try {
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            deleteStaleFiles(f);
                        } else {
                            // 2,592,000,000 ms is 30 days; a file last modified 31 days ago
                            // (2,678,400,000 ms) is deleted, one from 29 days ago stays.
                            if (System.currentTimeMillis() - f.lastModified() > 2592000000L) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
