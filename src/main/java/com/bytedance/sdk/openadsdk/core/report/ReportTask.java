/*
 * Fetches remote configuration for the ad SDK. run() builds a JSON description of the device, app
 * and SDK, optionally encrypts it, posts it without blocking, and hands the parsed (and, when
 * flagged, decrypted) reply to ReportManager.applyConfig. reportThrottled is the throttled entry
 * point: it allows one fetch per ten minutes using the shared lastReportTime, then schedules run()
 * on TaskExecutor. When FeatureSwitch is enabled, receivers registered by ReportTask instances in
 * the same package share the last fetch time through type-1 broadcasts, and type-2 broadcasts
 * after a successful fetch make them flush their ReportManager. A failed request or unusable reply
 * falls back to flushing the manager and clearing the global one.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.AdSettings;
import com.bytedance.sdk.openadsdk.core.ConfigHolder;
import com.bytedance.sdk.openadsdk.core.GlobalContext;
import com.bytedance.sdk.openadsdk.core.HandlerProvider;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.constants.BroadcastActions;
import com.bytedance.sdk.openadsdk.core.constants.ReportKeys;
import com.bytedance.sdk.openadsdk.core.constants.ResourceStrings;
import com.bytedance.sdk.openadsdk.core.data.AdDataManager;
import com.bytedance.sdk.openadsdk.core.feature.FeatureSwitch;
import com.bytedance.sdk.openadsdk.core.identity.AdIdProvider;
import com.bytedance.sdk.openadsdk.core.runtime.SdkRuntime;
import com.bytedance.sdk.openadsdk.core.security.sign.SignatureUtils;
import com.bytedance.sdk.openadsdk.core.text.StringLookup;
import com.bytedance.sdk.openadsdk.core.utils.AppUtils;
import com.bytedance.sdk.openadsdk.core.utils.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.utils.UserAgentProvider;
import com.bytedance.sdk.openadsdk.monitor.LogUploader;

import thirdparty.sdk.component.lib.net.http.KeyTable;
import thirdparty.sdk.component.lib.net.http.StringTable;
import thirdparty.sdk.component.lib.request.NetClient;
import thirdparty.sdk.component.lib.request.NetResponse;
import thirdparty.sdk.component.lib.request.model.NetRequest;
import thirdparty.sdk.component.lib.request.model.PostRequest;
import thirdparty.sdk.component.lib.task.NamedRunnable;
import thirdparty.sdk.component.lib.task.TaskExecutor;
import thirdparty.sdk.component.lib.util.HashUtils;
import thirdparty.sdk.component.lib.util.Logger;
import thirdparty.sdk.component.lib.util.NetworkUtils;
import thirdparty.tools.common.base.shared.helper.crypto.SecureUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A NamedRunnable so TaskExecutor can run it; the shared instance is normally obtained through
 * getInstance.
 */
public class ReportTask extends NamedRunnable {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * task.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ReportTask instance = null;
    /**
     * When true, the whole request body is replaced by SecureUtils.encrypt output at send time in
     * run().
     */
    public static boolean encryptEnabled = true;
    /**
     * Set after the first reply is applied, so LogUploader.onConfigLoaded runs on the first
     * successful config rather than on every refresh.
     */
    public static volatile boolean initialized = false;
    /**
     * Epoch millis of the last fetch start, 0 meaning none yet; written by reportThrottled and by
     * ReportReceiver from type-1 broadcasts.
     */
    public static final AtomicLong lastReportTime = new AtomicLong(0);
    /**
     * Falls back to the global ReportManager when the constructor gets null.
     */
    public final ReportManager configManager;
    public final Context context;

    /**
     * Non-positive times and a missing context are ignored; the intent is limited to this package
     * and AppUtils.getPermission, and carries type 1 plus the time. Any exception is swallowed so
     * a failed broadcast never stops the fetch that follows.
     */
    public static void broadcastReportTime(final long reportTime) {
        if (reportTime <= 0) {
            return;
        }
        if (GlobalContext.getContext() == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setPackage(AppUtils.getPackageName());
            intent.setAction(BroadcastActions.get(""));
            intent.putExtra(BroadcastActions.get(""), 1);
            intent.putExtra(BroadcastActions.get(""), reportTime);
            GlobalContext.getContext().sendBroadcast(intent, AppUtils.getPermission());
        } catch (Throwable e) {
        }
    }

    /**
     * Type-2 broadcast telling receivers to flush their manager; its permission string is the
     * package name plus a BroadcastActions suffix rather than AppUtils.getPermission.
     */
    public static void broadcastRefresh() {
        if (GlobalContext.getContext() == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setPackage(AppUtils.getPackageName());
            intent.setAction(BroadcastActions.get(""));
            intent.putExtra(BroadcastActions.get(""), 2);
            GlobalContext.getContext()
                    .sendBroadcast(intent, AppUtils.getPackageName() + BroadcastActions.get(""));
        } catch (Throwable e) {
        }
    }

    /**
     * The receiver is registered only when FeatureSwitch is enabled, with the sender permission
     * and HandlerProvider's handler, so onReceive runs on that handler's thread. A null
     * GlobalContext makes registerReceiver throw, which is caught and leaves the task without a
     * receiver.
     */
    public ReportTask(ReportManager manager) {
        super(ResourceStrings.get(""));
        this.configManager = manager == null ? GlobalContext.getReportManager() : manager;
        this.context = GlobalContext.getContext();
        if (FeatureSwitch.isEnabled()) {
            try {
                IntentFilter filter = new IntentFilter(BroadcastActions.get(""));
                this.context.registerReceiver(new ReportReceiver(), filter, AppUtils.getPermission(),
                        HandlerProvider.getHandler());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The manager argument only matters on the first call that creates the instance; later calls
     * return the existing task and ignore it.
     */
    public static ReportTask getInstance(ReportManager manager) {
        if (instance == null) {
            synchronized (ReportTask.class) {
                if (instance == null) {
                    instance = new ReportTask(manager);
                }
            }
        }
        return instance;
    }

    private JSONObject encryptIfEnabled(JSONObject json) {
        if (encryptEnabled) {
            return SecureUtils.encrypt(json);
        }
        return json;
    }

    /**
     * Returns the value it stored so callers can test and set in one expression.
     */
    public static boolean setInitialized(boolean value) {
        initialized = value;
        return value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Locates a preferences file under the app data directory: getDataDir on API 24 and later, and
     * before that the grandparent of a database path, because getDataDir does not exist there. The
     * preference name is the file name with a suffix removed; on API 24+ deleteSharedPreferences
     * removes it, otherwise the preferences are cleared and the file deleted. Every error,
     * including a null context, is ignored.
     */
    public static void clearPreferences() {
        try {
            Context appContext = GlobalContext.getContext();
            File directory;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                directory = new File(appContext.getDataDir(), ResourceStrings.get(""));
            } else {
                File databasePath = appContext.getDatabasePath(KeyTable.Strings.get(""));
                directory = new File(databasePath.getParentFile().getParentFile(), KeyTable.Strings.get(""));
            }
            File file = new File(directory, KeyTable.Strings.get(""));
            if (file.exists() && file.isFile()) {
                String name = file.getName().replace(ResourceStrings.get(""), "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appContext.deleteSharedPreferences(name);
                } else {
                    appContext.getSharedPreferences(name, 0).edit().clear().apply();
                    SecureUtils.deleteRecursively(file);
                }
            }
        } catch (Throwable e) {
        }
    }

    public static AtomicLong getLastReportTime() {
        return lastReportTime;
    }

    /**
     * Reads the same flag as isInitialized.
     */
    public static boolean hasInitialized() {
        return initialized;
    }

    /**
     * body is the decrypted reply text, so a reply that was not encrypted reports code 1. A
     * missing or non-numeric header makes Integer.valueOf or Long.valueOf throw, which also
     * reports 1. The signature input is plain concatenation, e.g. body "{}", 5 and 900 give
     * "{}5900", compared ignoring case.
     */
    private void reportSignatureResult(String body, Map<String, String> headers) {
        int code = 1;
        try {
            if (!TextUtils.isEmpty(body) && headers != null) {
                int intValue = Integer.valueOf(headers.get(KeyTable.Strings.get("")));
                long longValue = Long.valueOf(headers.get(KeyTable.Strings.get("")));
                String sign = headers.get(KeyTable.Strings.get(""));
                String expected = SignatureUtils.compute(body + intValue + longValue);
                // the header value is reported only when the signature matches
                if (expected != null && expected.equalsIgnoreCase(sign)) {
                    code = intValue;
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(1);
            return;
        }
        ErrorReporter.report(code);
    }

    private boolean isAppIdEmpty() {
        return TextUtils.isEmpty(AdSettings.getInstance().getAppId());
    }

    @Keep
    @NonNull
    private JSONObject buildRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put(ReportKeys.ReportKeyNames.get(""),
                            DeviceInfo.getDeviceInfo(true));
            json.put(ReportKeys.ReportKeyNames.get(""),
                    UserAgentProvider.getUserAgent());
            json.put(ReportKeys.ReportKeyNames.get(""), Build.MODEL);
            json.put(ReportKeys.ReportKeyNames.get(""), NetworkUtils.getNetworkType(this.context));
            json.put(ReportKeys.ReportKeyNames.get(""), 1);
            json.put(ReportKeys.ReportKeyNames.get(""), 0);
            json.put(ReportKeys.ReportKeyNames.get(""),
                            Build.VERSION.SDK_INT);
            json.put(ReportKeys.ReportKeyNames.get(""),
                            String.valueOf(Build.VERSION.RELEASE));
            json.put(ReportKeys.ReportKeyNames.get(""), SdkInfo.sdkVersion);
            json.put(ReportKeys.ReportKeyNames.get(""),
                    ReportKeys.ReportKeyNames.get(""));
            json.put(ReportKeys.ReportKeyNames.get(""),
                            SdkInfo.getSdkType());
            json.put(ReportKeys.ReportKeyNames.get(""),
                            AdIdProvider.getAdId());
            json.put(ReportKeys.ReportKeyNames.get(""),
                            AppUtils.getPackageName());
            json.put(ReportKeys.ReportKeyNames.get(""), AppUtils.isDebugMode() ? 1 : 2);
            json.put(ReportKeys.ReportKeyNames.get(""), AppUtils.getVersionName());
            json.put(ReportKeys.ReportKeyNames.get(""),
                            Build.MANUFACTURER);
            json.put(ReportKeys.ReportKeyNames.get(""),
                    AdSettings.getInstance().getAppId());
            // Seconds, not millis; the same value feeds the signature source below, so both must
            // use this one variable.
            long timestamp = System.currentTimeMillis() / 1000;
            json.put(ReportKeys.ReportKeyNames.get(""), timestamp);
            // Source is appId, then the seconds, then the SDK version, e.g. "A1", 100 and "3.0"
            // give "A11003.0". run() calls this only when the app id is non-empty, so the null
            // branch is not reached from there.
            String signSource = "";
            if (AdSettings.getInstance().getAppId() != null) {
                signSource = AdSettings.getInstance().getAppId().concat(String.valueOf(timestamp))
                        .concat(SdkInfo.sdkVersion);
            }
            json.put(ReportKeys.ReportKeyNames.get(""), HashUtils.hash(signSource));
            Logger.debug(ReportKeys.ReportKeyNames.get(""),
                    ReportKeys.ReportKeyNames.get("")
                            + AppUtils.getVersionName() + ReportKeys.ReportKeyNames.get("")
                            + Build.MANUFACTURER);
            json.put(ReportKeys.ReportKeyNames.get(""),
                            DeviceInfo.getNetworkType());
            json.put(ReportKeys.ReportKeyNames.get(""),
                    ReportKeys.ReportKeyNames.get(""));
            json.put(ReportKeys.ReportKeyNames.get(""),
                            ConfigHolder.getInstance().getConfig());
            // LogUploader adds its parameters last, into the same object.
            LogUploader.addParams(this.context, json);
            LogUploader.addExtraParams(this.context, json);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Inner, not static, so a type-2 broadcast can flush the owning task's configManager.
     */
    public class ReportReceiver extends BroadcastReceiver {
        private ReportReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Logger.debug(ReportKeys.ReportKeyNames.get(""),
                    ReportKeys.ReportKeyNames.get(""));
            // A missing extra yields -1, which like any type other than 1 or 2 is ignored.
            int type = intent.getIntExtra(ReportKeys.ReportKeyNames.get(""), -1);
            if (type == 1) {
                // Only positive times are taken, so a missing extra cannot reset the throttle
                // window to zero.
                long reportTime = intent.getLongExtra(ReportKeys.ReportKeyNames.get(""), -1L);
                if (reportTime > 0) {
                    ReportTask.getLastReportTime().set(reportTime);
                }
            } else if (type != 2) {
            } else {
                try {
                    if (ReportTask.this.configManager != null) {
                        ReportTask.this.configManager.flush();
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Offline it only flushes the manager; with no app id it does nothing; otherwise it posts the
     * request and returns at once, the reply arriving in the callback.
     */
    @Override
    public void run() {
        if (!NetworkUtils.isConnected(this.context)) {
            try {
                this.configManager.flush();
            } catch (Throwable e) {
            }
        } else if (isAppIdEmpty()) {
        } else {
            final JSONObject requestBody = buildRequestBody();
            PostRequest request = SdkRuntime.getInstance().getNetClient().newPostRequest();
            request.url = AppUtils.buildUrl(StringTable.get(""));
            request.headers.put(KeyTable.Strings.get(""), AppUtils.getHeaderValue());
            request.setBody(encryptIfEnabled(requestBody).toString());
            request.enqueue(new NetClient.Callback() {
                @Override
                public void onResponse(NetRequest netRequest, NetResponse response) {
                    // Success needs a non-null response, its success flag and a non-empty body;
                    // anything else, and a body that is not JSON, falls through to the flush and
                    // clear at the end.
                    if (response != null && response.success && !TextUtils.isEmpty(response.body)) {
                        String decrypted = null;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response.body);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (json != null) {
                            // A status of 3 marks an encrypted payload in another field; if
                            // decryption yields nothing or the text is not JSON, json stays the
                            // outer envelope and is still applied below.
                            if (json.optInt(StringLookup.get(""), -1) == 3) {
                                decrypted = SecureUtils.decrypt(
                                        json.optString(StringLookup.get("")));
                                if (!TextUtils.isEmpty(decrypted)) {
                                    try {
                                        json = new JSONObject(decrypted);
                                    } catch (Throwable e) {
                                        Logger.error(StringLookup.get(""),
                                                StringLookup.get(""), e);
                                    }
                                }
                            }
                            // Runs before the config is applied; its errors are swallowed so a bad
                            // signature never blocks applyConfig.
                            try {
                                ReportTask.this.reportSignatureResult(decrypted, response.headers);
                            } catch (Throwable e) {
                            }
                            try {
                                // If applyConfig throws, initialized stays unchanged, but the data
                                // refresh and broadcast below still run.
                                ReportTask.this.configManager.applyConfig(json);
                                if (!hasInitialized()) {
                                    setInitialized(true);
                                    LogUploader.onConfigLoaded();
                                }
                            } catch (Throwable e) {
                            }
                            AdDataManager.getInstance().refresh();
                            if (FeatureSwitch.isEnabled()) {
                                broadcastRefresh();
                            }
                            // Skips the fallback flush and clear, which apply only to unusable
                            // replies.
                            return;
                        }
                    }
                    try {
                        ReportTask.this.configManager.flush();
                        GlobalContext.getReportManager().clear();
                    } catch (Throwable e) {
                    }
                }

                // Network failure takes the same fallback as an unusable reply.
                @Override
                public void onFailure(NetRequest netRequest, IOException exception) {
                    try {
                        ReportTask.this.configManager.flush();
                        GlobalContext.getReportManager().clear();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    /**
     * Window is 600000 ms, ten minutes: with the last fetch at 1,000,000, a call at 1,500,000
     * returns (difference 500,000) and one at 1,600,000 proceeds. The time is stored before the
     * fetch runs, so a fetch that fails still uses up the window, and a clock set backwards gives
     * a negative difference that blocks fetching until it catches up.
     */
    public void reportThrottled() {
        try {
            if (isAppIdEmpty()) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastReportTime.get() < 600000) {
                return;
            }
            lastReportTime.set(now);
            // Tells other receivers the new time so they throttle against it too.
            if (FeatureSwitch.isEnabled()) {
                broadcastReportTime(now);
            }
            TaskExecutor.execute(this, 10);
        } catch (Throwable e) {
            Logger.error(StringTable.get(""), StringTable.get(""), e);
        }
    }
}
