/*
 * Calls the reward and task endpoints for a reading app. Each public static method builds a query
 * string or POST parameter map from the stored user id, the reward app id, the device IMEI and
 * shared preferences, then hands the request to HttpExecutor. An anonymous ResponseListener parses
 * the JSON reply and reports back through RewardCallback. Several methods write preferences that
 * later calls read: loadSetupConfig stores "hascoin", "coinmode" and "project_valid", which the
 * award and check methods send or consult, and fetchImeiUserId stores the user id that most other
 * requests include. The four award-claim requests also carry an MD5 checksum over the user id, app
 * id, IMEI, a daily token and a millisecond timestamp.
 */
package app.launch;

import android.text.TextUtils;
import android.util.Log;

import ads.db.AdStore;
import app.boot.AdSdk;
import com.iBookStar.adMgr.MTaskItem;
import app.util.StringUtils;
import net.jalvovia.HttpExecutor;
import net.jalvovia.HttpRequest;
import net.jalvovia.Md5Util;
import net.jalvovia.ResponseListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state apart from configLoading; each request's reply is read only inside its own
 * listener.
 */
public class RewardApi {

    /**
     * Result channel shared by all requests here. reqId echoes the id the listener received, or is
     * -1 when fetchImeiUserId answers without sending a request. retCode and the meaning of extra
     * and extraObjs are set per method. No caller in this class reads the boolean return value.
     */
    public interface RewardCallback {
        boolean onResult(int reqId, int retCode, Object extra, Object... extraObjs);
    }

    /**
     * Set true just before the config request is queued and reset at the end of its response
     * handler. While it is true, loadSetupConfig calls without a callback are dropped, but calls
     * with a callback still send a new request.
     */
    public static boolean configLoading = false;

    /**
     * 加载系统配置
     * @param callback 回调接口
     */
    public static void loadSetupConfig(final RewardCallback callback){
        // Only callback-less calls are deduplicated, so a caller that passes a callback always
        // gets its own request sent.
        if(configLoading && callback == null){
            return;
        }

        String configUrl = "http://api.bookhost.example/product_h5_setup/config?";

        String extraUrl = "&isClient=1";

        String city = "";

        //城市定位和任务过滤状态,由客户端查询赋值
        int isFilter = 0;
        // Preference reads are wrapped so that a failure only leaves isFilter at 0 and city empty.
        try {
            long currTime = System.currentTimeMillis();
            long lastLoadTime = AdStore.getLongPref("coin_task_filter_time", 0L);
            int filterInterval = AdStore.getIntPref("coin_task_filter_interval", 0);
            // The interval is in days. The 1000L literal makes the product a long, so an interval
            // of 25 days (2,160,000,000 ms) does not overflow int. An interval of 0 or a last-load
            // time of 0 makes the test true and isFilter 1. With interval 7 and a load 3 days ago,
            // 259,200,000 < 604,800,000, so isFilter stays 0.
            boolean isTimeOut = currTime - lastLoadTime >= filterInterval * 1000L * 60 * 60 * 24;
            if (isTimeOut) {
                isFilter = 1;
            }

            // The cached city is sent only if its timestamp lies within the last 24 hours
            // (86,400,000 ms). With no stored time, delayTime is the whole epoch offset and city
            // stays empty.
            long delayTime = currTime - AdStore.getLongPref("local_city_time", 0L);
            if (delayTime <= 24 * 3600 * 1000){
                city = AdSdk.localCity;
            }
        } catch (Throwable ignored) {
        }

        StringBuilder sb = new StringBuilder(configUrl);

        sb.append("pid=").append(AdSdk.rewardAppId);

        // isClient, isFilter and city follow the pid parameter, and only city goes through
        // URLEncoder.
        configUrl = sb.toString() + extraUrl + "&isFilter=" + isFilter + "&city=" + URLEncoder.encode(city);
        HttpRequest httpRequest = new HttpRequest(-1, configUrl, HttpRequest.Method.METHOD_GET, new ResponseListener() {
            @Override
            public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                // Set before the status check, so this flag is written whenever this listener
                // runs, whatever the status code.
                AdStore.setBoolPref("config_setup", true);
                // These defaults apply when the status is not 200 or a field is absent. If parsing
                // of a 200 reply fails partway, fields read before the failure keep their new
                // values, the rest keep these defaults, and the finally block stores them all.
                int hasCoin = -1;
                int coinMode = 0;
                int monitorMode = 0;
                float secondJumpRate = 0.7f;
                int titlebartextcolor = 0;
                int titlebarbgcolor = 0;

                boolean projectValid = true;
                boolean taskOnDlgWithContinueRead = false;
                boolean isTaskFilter = true;
                int taskFilterInterval = 7;
                int adPageALinkNum = 8;
                int adPageTaskDelay = 20;
                int adTaskFailHandle = 1;
                String putinurl = null;
                String unitDesc = "金币";
                // All parsing and saving happens inside this branch. For any other status only
                // config_setup is written, and the callback below still runs.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        hasCoin = jsonObject.optInt("hascoin", -1);

                        coinMode = jsonObject.optInt("coinMode", 0);

                        monitorMode = jsonObject.optInt("monitorMode", 0);

                        // org.json optString returns an empty value for a missing key. The
                        // isNotEmpty check at the save step then leaves the stored putinurl
                        // unchanged.
                        putinurl = jsonObject.optString("clientH5Domian");

                        secondJumpRate = (float) jsonObject.optDouble("secondJumpRate", 0.7);

                        // Any value other than 1 turns task filtering off, and an absent key
                        // counts as 1.
                        isTaskFilter = jsonObject.optInt("isTaskFilter", 1) == 1;

                        // realPay is read the same way, but it only takes effect when hascoin is
                        // positive; see the project_valid step below.
                        projectValid = jsonObject.optInt("realPay", 1) == 1;

                        //奖励单位名称
                        unitDesc = jsonObject.optString("unitDesc", "金币");

                        // onlineparam arrives as a JSON string nested inside the reply, so it is
                        // parsed a second time. When it is empty, every value in the block keeps
                        // its default.
                        String onlineParam = jsonObject.optString("onlineparam");
                        if (StringUtils.isNotEmpty(onlineParam)) {
                            JSONObject onlineParamObject = new JSONObject(onlineParam);
                            //标题栏文字颜色
                            titlebartextcolor = onlineParamObject.optInt("titlebartextcolor", 0);
                            //标题栏背景颜色
                            titlebarbgcolor = onlineParamObject.optInt("titlebarbgcolor", 0);
                            taskOnDlgWithContinueRead = onlineParamObject.optBoolean("taskOnDlgWithContinueRead", false);

                            //项目任务过滤间隔时间（天）
                            taskFilterInterval = onlineParamObject.optInt("taskFilterInterval", 7);

                            adPageALinkNum = onlineParamObject.optInt("adPageALinkNum", 8);

                            adPageTaskDelay = onlineParamObject.optInt("adPageTaskDelay", 20);

                            adTaskFailHandle = onlineParamObject.optInt("adTaskFailHandle", 1);
                        }

                        // Cached tip texts, task status and continue_read are dropped when the
                        // project, coin mode or monitor mode differs from what was stored.
                        // Example: stored hascoin 5 and reply 6 clears them. A reply without
                        // hascoin (-1) does not, because only positive ids are compared.
                        if ((hasCoin > 0 && hasCoin != AdStore.getIntPref("hascoin", -1)) ||
                                coinMode != AdStore.getIntPref("coinmode", 0) ||
                                monitorMode != AdStore.getIntPref("monitormode", 0)) {
                            AdStore.removePrefs(new String[]{"task_tip_title", "task_tip_desc",
                                    "task_fail_tip_title", "task_fail_tip_desc", "task_status_time",
                                    "continue_read"});
                        }
                        // The raw reply is kept only after every field above has parsed without an
                        // exception.
                        AdStore.saveSetupConfig(response.toString());
                    } catch (Exception e) {
                        Log.e("xxxxxxxxxxxxxxx", "setup config fail", e);
                    } finally {
                        //解析失败时也保存已取得的配置
                        try {
                            // These writes run even after a parse failure. They are skipped
                            // entirely on a non-200 reply, which leaves every stored preference as
                            // it was.
                            AdStore.setIntPref("hascoin", hasCoin);
                            AdStore.setIntPref("coinmode", coinMode);
                            AdStore.setIntPref("monitormode", monitorMode);
                            if(StringUtils.isNotEmpty(putinurl)) {
                                AdStore.setStringPref("putinurl", putinurl);
                            }

                            // The text color decides for both: a zero text color also removes the
                            // background color, even if the reply carried one.
                            if (titlebartextcolor != 0) {
                                AdStore.setIntPref("config_titlebar_text_color", titlebartextcolor);
                                AdStore.setIntPref("config_titlebar_bg_color", titlebarbgcolor);
                            } else {
                                AdStore.removePrefs(new String[]{"config_titlebar_text_color", "config_titlebar_bg_color"});
                            }

                            AdStore.setBoolPref("taskOnDlgWithContinueRead", taskOnDlgWithContinueRead);

                            AdStore.setFloatPref("second_jump_rate", secondJumpRate);

                            // A project counts as valid only with a positive project id. A hascoin
                            // of 0 or -1 forces project_valid to false whatever realPay said.
                            if (hasCoin > 0) {
                                AdStore.setBoolPref("project_valid", projectValid);
                            }else {
                                AdStore.setBoolPref("project_valid", false);
                            }

                            AdStore.setBoolPref("coin_task_filter", isTaskFilter);
                            // Stamping the time here restarts the interval tested by isTimeOut on
                            // the next loadSetupConfig call.
                            AdStore.setLongPref("coin_task_filter_time", System.currentTimeMillis());
                            AdStore.setIntPref("coin_task_filter_interval", taskFilterInterval);

                            AdStore.setIntPref("ad_page_alink_num", adPageALinkNum);
                            AdStore.setIntPref("ad_page_task_delay", adPageTaskDelay);

                            AdStore.setIntPref("ad_task_fail_handle", adTaskFailHandle);

                            AdStore.setStringPref("reward_unit", unitDesc);
                        } catch (Exception ignored) {
                        }
                    }
                }

                // The callback gets retCode 0 whatever the status, so it only signals that the
                // reply arrived. The outcome has to be read from the stored preferences.
                try {
                    if (callback != null) {
                        callback.onResult(reqId, 0, null);
                    }
                } catch (Throwable ignored) {
                }

                // Reset after the callback has run, so a callback-less loadSetupConfig call made
                // from inside the callback is still dropped by the guard.
                configLoading = false;
            }

            // Left empty; all handling is in the other overload.
            @Override
            public void onResponse(int reqId, int errorCode, int statusCode, Object response) {

            }
        });
        httpRequest.addDeviceHeaders();
        // Raised only once the request is fully built, right before it is queued.
        configLoading = true;
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 加载任务列表
     * @param callback 回调接口
     */
    public static void loadTaskList(final RewardCallback callback){
        long currTime = System.currentTimeMillis();
        // Defaulting the install time to now makes durationDay 0 when no install time was stored.
        long installTime = AdStore.getLongPref("app_install_time", currTime);
        // Whole days since install, by integer division: 36 hours (129,600,000 ms) gives 1.
        long durationDay = (currTime - installTime)/(1000*3600*24);
        long userId = AdStore.userInfo.userId;

        String productid = AdSdk.rewardAppId;
        // The ad show and click counters are read at call time and sent with the user id, product
        // id and days since install.
        long adshow = AdStore.getLongPref("ad_show_count", 0L);
        long adclick =  AdStore.getLongPref("ad_click_count", 0L);
        HttpRequest httpRequest = new HttpRequest(
                "http://www.adserver.example/rpads/score_task/list?userId=" + userId + "&product=" + productid + "&doi=" + durationDay +"&adshow="+adshow+"&adclick="+adclick,
                new ResponseListener() {
                    @Override
                    public void onResponse(int reqId, int statusCode, int errorCode, Object response) {

                    }

                    @Override
                    public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                        // A non-200 status, a non-zero code or a parse error leaves the stored
                        // task list untouched, and control still falls through to the callback.
                        if (statusCode == 200) {
                            try {
                                JSONObject respJson = new JSONObject(response.toString());
                                int code = respJson.optInt("code", -1);
                                if (code == 0) {
                                    // Built fresh for each reply and stored only once it is
                                    // complete.
                                    List<MTaskItem> taskItems = new ArrayList<>();
                                    JSONObject jsonObject = respJson.optJSONObject("data");
                                    // If data is missing, jsonObject is null and this dereference
                                    // throws into the catch below, which also leaves the stored
                                    // list as it was.
                                    JSONArray jsontasks = jsonObject.optJSONArray("tasks");
                                    if (jsontasks != null && jsontasks.length() > 0) {
                                        for (int i = 0; i < jsontasks.length(); i ++) {
                                            JSONObject jotask = jsontasks.getJSONObject(i);

                                            int skipType = jotask.optInt("skipType", 0);
                                            // Only skip types 1 and 6 become task items; every
                                            // other entry is dropped.
                                            if (skipType == 1 || skipType == 6) {
                                                MTaskItem taskItem = new MTaskItem();
                                                taskItem.setSkipType(skipType);

                                                long taskId = jotask.optLong("id", 0);
                                                taskItem.setTaskId(taskId);

                                                // A missing click depth defaults to 2 and a missing
                                                // ad duration to 30.
                                                int adClickDeep = jotask.optInt("adClickDeep", 2);
                                                taskItem.setAdClickDeep(adClickDeep);

                                                int adDuration = jotask.optInt("adDuration", 30);
                                                taskItem.setAdDuration(adDuration);

                                                // The reward is kept as a string and defaults to
                                                // "0".
                                                String rewardCountByThirdUnit = jotask.optString("rewardCountByThirdUnit", "0");
                                                taskItem.setRewardCount(rewardCountByThirdUnit);

                                                int taskCount = jotask.optInt("taskCount", 0);
                                                taskItem.setTaskCount(taskCount);

                                                int totalTaskCount = jotask.optInt("totalTaskCount", 0);
                                                taskItem.setTotalTaskCount(totalTaskCount);

                                                String name = jotask.optString("name");
                                                taskItem.setName(name);

                                                String desc = jotask.optString("description");
                                                taskItem.setDescription(desc);

                                                String url = jotask.optString("linkUrl");
                                                taskItem.setLinkUrl(url);

                                                // optBoolean without a default yields false when the
                                                // key is absent, so such tasks count as not
                                                // complete.
                                                boolean complete = jotask.optBoolean("complete");
                                                taskItem.setComplete(complete ? 1 : 0);

                                                // The Android-specific channel code wins. The
                                                // generic one is used only when it is absent or
                                                // empty.
                                                String channelCode = jotask.optString("channelCode_android");
                                                if (StringUtils.isEmpty(channelCode)) {
                                                    channelCode = jotask.optString("channelCode");
                                                }
                                                taskItem.setChannelCode(channelCode);

                                                // Regular tasks carry bigPack 0. The gift pack below
                                                // is the only item marked 1.
                                                taskItem.setBigPack(0);
                                                taskItems.add(taskItem);
                                            }
                                        }
                                    }

                                    // The gift pack is considered only when at least one regular
                                    // task survived filtering. With an empty list, setTaskItems is
                                    // not called, so the previously stored list remains.
                                    if (taskItems.size() > 0) {
                                        JSONObject totalTaskJson = jsonObject.optJSONObject("big_gift_pack");
                                        if (totalTaskJson != null) {
                                            MTaskItem taskItem = new MTaskItem();

                                            // Completion is read first because a finished gift
                                            // pack is dropped entirely. Unlike regular tasks, its
                                            // skip type is not filtered.
                                            taskItem.setComplete(totalTaskJson.optBoolean("complete") ? 1 : 0);
                                            if (taskItem.getComplete() == 0) {
                                                int skipType = totalTaskJson.optInt("skipType", 0);
                                                taskItem.setSkipType(skipType);

                                                long taskId = totalTaskJson.optLong("id", 0);
                                                taskItem.setTaskId(taskId);

                                                int adClickDeep = totalTaskJson.optInt("adClickDeep", 2);
                                                taskItem.setAdClickDeep(adClickDeep);

                                                int adDuration = totalTaskJson.optInt("adDuration", 30);
                                                taskItem.setAdDuration(adDuration);

                                                String rewardCountByThirdUnit = totalTaskJson.optString("rewardCountByThirdUnit", "0");
                                                taskItem.setRewardCount(rewardCountByThirdUnit);

                                                int taskCount = totalTaskJson.optInt("taskCount", 0);
                                                taskItem.setTaskCount(taskCount);

                                                int totalTaskCount = totalTaskJson.optInt("totalTaskCount", 0);
                                                taskItem.setTotalTaskCount(totalTaskCount);

                                                String name = totalTaskJson.optString("name");
                                                taskItem.setName(name);

                                                String desc = totalTaskJson.optString("description");
                                                taskItem.setDescription(desc);

                                                String url = totalTaskJson.optString("linkUrl");
                                                taskItem.setLinkUrl(url);


                                                String channelCode = totalTaskJson.optString("channelCode_android");
                                                if (StringUtils.isEmpty(channelCode)) {
                                                    channelCode = totalTaskJson.optString("channelCode");
                                                }
                                                taskItem.setChannelCode(channelCode);

                                                taskItem.setBigPack(1);
                                                taskItems.add(taskItem);
                                            }
                                        }

                                        // Replaces the stored list with the regular tasks, in
                                        // reply order, followed by the gift pack if one was added.
                                        AdStore.setTaskItems(taskItems);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Called with retCode 0 on every path, failures included, so callers learn
                        // the result from the stored list.
                        try {
                            if(callback != null){
                                callback.onResult(reqId, 0, null);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
        );
        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 查询金币
     * @param callback 回调接口
     */
    public static void loadBookCoin(final RewardCallback callback){
        long userId = AdStore.userInfo.userId;
        HttpRequest httpRequest = new HttpRequest(
                "http://www.adserver.example/rpads/book_coin/view?userId=" + userId, new ResponseListener() {
                    @Override
                    public void onResponse(int reqId, int errorCode, int statusCode, Object response) {

                    }

                    @Override
                    public void onResponse(final int reqId, final int statusCode, Object response, Object customData) {
                        // On success the callback gets retCode 0 with the amount as extra, and the
                        // method returns. Every other path ends in retCode -1 with extra 0.
                        if (statusCode == 200) {
                            try {
                                // The reply is cast to String rather than converted, so a
                                // non-String reply throws into the catch below.
                                JSONObject respJson = new JSONObject((String)response);
                                int code = respJson.optInt("code", -1);
                                if (code == 0) {
                                    JSONObject jsonObject = respJson.optJSONObject("data");
                                    // optInt without a default yields 0 when amount is missing.
                                    int amount = jsonObject.optInt("amount");
                                    // The callback runs inside the try. If it throws, the catch
                                    // falls through and the callback is called a second time, with
                                    // -1.
                                    if (callback != null) {
                                        callback.onResult(reqId, 0, amount);
                                    }

                                    // Returning here skips the failure callback below.
                                    return;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            if (callback != null) {
                                callback.onResult(reqId, -1, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 激励广告是否可以领取奖励
     * @param callback 回调接口
     */
    public static void checkVideoCanAward(final RewardCallback callback){
        StringBuilder sb = new StringBuilder("userId=");
        sb.append(AdStore.userInfo.userId);
        // projectId is the hascoin value stored by loadSetupConfig, or -1 before any config has
        // been stored.
        String strParam = sb.toString() + "&projectId=" + AdStore.getIntPref("hascoin", -1);
        HttpRequest httpRequest = new HttpRequest("http://www.adserver.example/rpads/score_task/videoCanAward?"+strParam,
                new ResponseListener() {
                    @Override
                    public void onResponse(int reqId, int statusCode, int errorCode, Object response) {

                    }

                    @Override
                    public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                        // These are exactly what the callback gets on any failure: code -1,
                        // canAward false, null title and desc, and reward "0".
                        boolean canAward = false;
                        String title = null;
                        String desc = null;
                        String rewardCount = "0";
                        int code = -1;
                        if (statusCode == 200) {
                            try {
                                JSONObject respJson = new JSONObject(response.toString());

                                // data is required. If it is missing, getJSONObject throws before
                                // code is read, so code stays -1 even when the reply carried one.
                                JSONObject jsonObject = respJson.getJSONObject("data");
                                code = respJson.optInt("code", -1);
                                if (code == 0) {
                                    canAward = jsonObject.optBoolean("canAward", false);
                                    // Title, description and reward are read only when the award
                                    // is allowed; otherwise they keep the defaults above.
                                    if(canAward){
                                    	title = jsonObject.optString("title", "");
                                    	desc = jsonObject.optString("desc", "");
                                    	rewardCount = jsonObject.optString("rewardCountByThirdUnit", "0");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            if(callback != null){
                                // extra is the canAward flag, and extraObjs holds title, desc and
                                // rewardCount in that order.
                                callback.onResult(reqId, code, canAward, title, desc, rewardCount);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 领取激励视频奖励
     * @param callback 回调接口
     */
    public static void requestVideoAward(final RewardCallback callback){
        // The clock is read once so that the same value goes into both the checksum and the st
        // parameter.
        String st = String.valueOf(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder("");
        // Fields are joined with no separator, in the order user id, app id, IMEI, daily token,
        // timestamp. Changing the order changes the MD5.
        sb.append(AdStore.userInfo.userId)
                .append(AdSdk.rewardAppId).append(DeviceInfo.getImei())
                .append(AppUtils.buildDailyToken()).append(st);
        String cs = Md5Util.md5(sb.toString());

        // sb is reused for the query string. Every value hashed above is also sent in plain form,
        // except the daily token. projectId is sent but not hashed.
        sb = new StringBuilder("userId=");
        sb.append(AdStore.userInfo.userId)
                .append("&cs=").append(cs)
                .append("&st=").append(st)
                .append("&imei=").append(DeviceInfo.getImei())
                .append("&productId=").append(AdSdk.rewardAppId)
                .append("&projectId=").append(AdStore.getIntPref("hascoin", -1));


        HttpRequest httpRequest = new HttpRequest("http://www.adserver.example/rpads/score/videoAward?"+sb.toString(),
                new ResponseListener() {
                    @Override
                    public void onResponse(int reqId, int statusCode, int errorCode, Object response) {

                    }

                    @Override
                    public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                        // code stays -1 and award null for a non-200 status or a parse error.
                        int code = -1;
                        String award = null;
                        if (statusCode == 200) {
                            try {
                                JSONObject respJson = new JSONObject(response.toString());
                                code = respJson.optInt("code", -1);
                                if (code == 0) {
                                    // code has already been set from the reply, so a missing data
                                    // object leaves the server's code with a null award.
                                    JSONObject jsonObject = respJson.getJSONObject("data");
                                    award = jsonObject.optString("msg");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            if(callback != null){
                                // extra is the server's message string, not an amount.
                                callback.onResult(reqId, code, award);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 获取阅读用户id
     * @param callback 回调接口
     */
    public static void fetchImeiUserId(final RewardCallback callback){
        // A stored id short-circuits the method: the callback gets reqId -1 and retCode 0, and no
        // request is sent.
        if (AdStore.userInfo.userId > 0) {
            if (callback != null){
                try {
                    callback.onResult(-1, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        // Without an IMEI no lookup is sent, and the callback gets reqId -1 and retCode -1.
        if (StringUtils.isEmpty(DeviceInfo.getImei())) {
            if (callback != null){
                try {
                    callback.onResult(-1, -1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        String url = "http://api.bookhost.example/user/get_imei_user";
        // No query parameters are appended to this URL.
        StringBuilder sb = new StringBuilder(url);

        HttpRequest httpRequest = new HttpRequest(-1, sb.toString(), HttpRequest.Method.METHOD_GET, new ResponseListener() {
            @Override
            public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                if (statusCode == 200) {
                    try {
                        JSONObject respJson = new JSONObject((String)response);
                        int code = respJson.optInt("code", -1);
                        if (code == 0) {
                            JSONObject jsonObject = respJson.getJSONObject("data");
                            long imeiUserId = jsonObject.optLong("imei_user_id");
                            // The id is checked again because one may have been stored while the
                            // request was in flight. A server id of 0 is ignored, yet the reply is
                            // still reported as success.
                            if (AdStore.userInfo.userId <= 0 && imeiUserId > 0){
                                AdStore.saveUserInfo(imeiUserId, null, null, null, null, false);
                            }

                            if (callback != null){
                                // The callback has its own try, so an exception in it is not
                                // turned into a second, failing call by the outer catch.
                                try {
                                    callback.onResult(reqId, 0, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (callback != null){
                        // Reached for a non-200 status, a non-zero code or a parse error.
                        callback.onResult(reqId, -1, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(int reqId, int errorCode, int statusCode, Object response) {

            }
        });

        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 领取任务中心的奖励
     * @param callback 回调接口
     * @param taskId 任务id
     * @param rewardType 奖励类型
     */
    public static void awardTaskCenter(final RewardCallback callback, long taskId, int rewardType) {
        String st = String.valueOf(System.currentTimeMillis());
        // Same layout as the other checksums, but with taskId appended after the timestamp.
        // rewardType is sent in the query but not hashed.
        String cs = Md5Util.md5(AdStore.userInfo.userId + "" + AdSdk.rewardAppId +
                DeviceInfo.getImei() + AppUtils.buildDailyToken() + st + taskId);
        StringBuilder sb = new StringBuilder("userId=");
        sb.append(AdStore.userInfo.userId);
        StringBuilder sbParam = new StringBuilder();
        // Everything after userId is collected separately and then appended, giving userId,
        // taskId, cs, st, imei, productId, rewardType in that order.
        sbParam.append("&taskId=").append(taskId).append("&cs=").append(cs)
                .append("&st=").append(st).append("&imei=").append(DeviceInfo.getImei())
                .append("&productId=").append(AdSdk.rewardAppId).append("&rewardType=").append(rewardType);
        sb.append(sbParam.toString());

        HttpRequest httpRequest = new HttpRequest("http://www.adserver.example/rpads/score/taskCenterAward?" + sb.toString(),
                new ResponseListener() {
                    @Override
                    public void onResponse(int reqId, int statusCode, int errorCode, Object response) {

                    }

                    @Override
                    public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                        if (statusCode == 200) {
                            try {
                                JSONObject respJson = new JSONObject(response.toString());
                                // The server's code is passed through as retCode, zero or not.
                                final int code = respJson.optInt("code", -1);
                                JSONObject jsonObject = respJson.getJSONObject("data");
                                String msg = jsonObject.optString("msg");
                                // When the project is not valid, the third-party message replaces
                                // msg. An unset project_valid counts as valid.
                                if (!AdStore.getBoolPref("project_valid", true)){
                                    msg = jsonObject.optString("third_msg");
                                }

                                // The callback runs inside the try. If it throws, the catch falls
                                // through to a second call with -1000.
                                if (callback != null) {
                                    callback.onResult(reqId, code, msg);
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            if (callback != null) {
                                // -1000, together with a fixed check-network message, covers a
                                // non-200 status, a missing data object and a parse error.
                                callback.onResult(reqId, -1000, "请检查网络配置");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 奖励失败上报
     * @param projectId 项目id
     * @param adClickCounts 广告点击次数
     * @param adDurations 广告持续时间
     * @param errorCode 错误码
     */
    public static void reportPassAwardFailed(int projectId, String adClickCounts,String adDurations,int errorCode){

        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append("http://www.adserver.example/rpads/score/passAwardFailed?");

        // Unlike the other requests, this one passes null as the listener and does not call
        // addDeviceHeaders, so its reply is not read here.
        sbUrl.append("userId=").append(AdStore.userInfo.userId)
                .append("&productId=").append(AdSdk.rewardAppId);

        sbUrl.append("&projectId=").append(projectId);

        // Click counts and durations are appended as given, without URL encoding. errorCode goes
        // out under the name errorType.
        sbUrl.append("&adClickCounts=").append(adClickCounts).append("&adDurations=")
                .append(adDurations).append("&errorType=").append(errorCode);
        HttpRequest httpRequest = new HttpRequest(sbUrl.toString(), null);
        HttpExecutor.instance.execute(httpRequest);
    }

    /**
     * 上报额外广告奖励
     */
    public static void reportExtraAdsAward(final RewardCallback callback, String bookId,
                                           int chapterId, int projectId,String adClickCounts,String adDurations,
                                           String bookName, int bookType, int bookChannel, String taskId) {
        String st = String.valueOf(System.currentTimeMillis());
        // Same checksum layout as requestVideoAward: user id, app id, IMEI, daily token,
        // timestamp.
        String cs = Md5Util.md5(AdStore.userInfo.userId + ""+AdSdk.rewardAppId + DeviceInfo.getImei() + AppUtils.buildDailyToken() + st);
        StringBuilder sb = new StringBuilder("http://www.adserver.example/rpads/score/extraAdsAward");

        // Sent as a POST. All values go into the parameter map below instead of the URL.
        HttpRequest httpRequest = new HttpRequest(-1, sb.toString(), HttpRequest.Method.METHOD_POST, new ResponseListener() {
            @Override
            public void onResponse(int reqId, int statusCode, int errorCode, Object response) {

            }

            @Override
            public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                // Without a callback the reply is not read at all.
                if (callback == null) {
                    return;
                }

                try {
                    if (statusCode == 200) {
                        // The body must be a String; any other type throws into the outer catch,
                        // and nothing is reported.
                        String result = (String) response;
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                JSONObject respJson = new JSONObject(result);
                                // A missing data object throws here and leads to the -1 call
                                // below.
                                JSONObject jsonObject = respJson.getJSONObject("data");
                                final int code = respJson.optInt("code", -1);
                                String msg = jsonObject.optString("msg");
                                String thirdMsg = jsonObject.optString("third_msg");
                                int score = jsonObject.optInt("score");
                                // extra is msg, and the only extra object is third_msg.
                                callback.onResult(reqId, code, msg, thirdMsg);
                                return;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A non-200 status, an empty body or a parse failure ends here with retCode
                    // -1. A throw from the callback on the success path is caught by the inner
                    // catch and also reaches this call.
                    callback.onResult(reqId, -1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Optional values are added only when non-empty, so they are left out of the request
        // rather than sent blank. taskId is sent under the key doTask.
        Map<String, String> extraMapParams = new HashMap<>();
        extraMapParams.put("userId", AdStore.userInfo.userId + "");
        extraMapParams.put("productId", AdSdk.rewardAppId);
        extraMapParams.put("bookId", bookId);
        extraMapParams.put("chapterId", String.valueOf(chapterId));
        extraMapParams.put("cs", cs);
        extraMapParams.put("st", st);
        extraMapParams.put("imei", DeviceInfo.getImei());
        extraMapParams.put("projectId", String.valueOf(projectId));
        extraMapParams.put("bookName", bookName);
        extraMapParams.put("bookType", String.valueOf(bookType));
        extraMapParams.put("bookChannel", String.valueOf(bookChannel));
        if (!TextUtils.isEmpty(adClickCounts)){
            extraMapParams.put("adClickCounts", adClickCounts);
        }
        if (!TextUtils.isEmpty(adDurations)){
            extraMapParams.put("adDurations", adDurations);
        }
        if (!TextUtils.isEmpty(taskId)){
            extraMapParams.put("doTask", taskId);
        }


        // Parameters and headers must be attached before execute. If any of these steps throws,
        // nothing is sent and the callback is never called.
        try {
            httpRequest.addExtraParams(extraMapParams);
            httpRequest.addDeviceHeaders();
            HttpExecutor.instance.execute(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报章节奖励
     * @param callback 回调接口
     * @param bookId 书籍id
     * @param chapterId 章节id
     * @param projectId 项目id
     * @param bookName 书籍名称
     * @param bookType 书籍类型
     * @param bookChannel 书籍源
     * @param adSource 广告来源
     */
    public static void reportAward(final RewardCallback callback, String bookId,
                                          int chapterId, int projectId,String adClickCounts,String adDurations,
                                          String bookName, int bookType, int bookChannel, String taskId, String adSource) {
        String st = String.valueOf(System.currentTimeMillis());
        // Same checksum layout as requestVideoAward and reportExtraAdsAward.
        String cs = Md5Util.md5(AdStore.userInfo.userId + ""+AdSdk.rewardAppId + DeviceInfo.getImei() + AppUtils.buildDailyToken() + st);
        StringBuilder sb = new StringBuilder("http://www.adserver.example/rpads/score/award");

        HttpRequest httpRequest = new HttpRequest(-1, sb.toString(), HttpRequest.Method.METHOD_POST, new ResponseListener() {
            @Override
            public void onResponse(int reqId, int statusCode, int errorCode, Object response) {

            }

            @Override
            public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                if (callback == null) {
                    return;
                }

                // The outer try also catches a throw from the -1 callback below, so a failing
                // callback cannot escape the listener.
                try {
                    if (statusCode == 200) {
                        String result = (String) response;
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                JSONObject respJson = new JSONObject(result);
                                JSONObject jsonObject = respJson.getJSONObject("data");
                                final int code = respJson.optInt("code", -1);
                                String msg = jsonObject.optString("msg");
                                String score = jsonObject.optString("score");


                                // An empty preTask is passed on as null.
                                String preTask = jsonObject.optString("preTask");
                                if (TextUtils.isEmpty(preTask)){
                                    preTask = null;
                                }
                                try {
                                    // The extra-reward offer is stored along with the time it
                                    // arrived. Any error in this block is swallowed, so the main
                                    // result is still delivered.
                                    if (jsonObject.has("extra_reward_opportunity")){
                                        JSONObject extraJson = jsonObject.optJSONObject("extra_reward_opportunity");
                                        if (extraJson != null){
                                            AdStore.setIntPref("extra_reward_count", extraJson.optInt("extra_reward_count"));
                                            AdStore.setStringPref("extra_reward_tips", extraJson.optString("tip"));
                                            AdStore.setLongPref("extra_reward_time", System.currentTimeMillis());
                                        }
                                    }
                                    
                                } catch (Exception e) {
                                }
                                // isRewardOpend and continueRead default to 1 when absent.
                                int isRewardOpend = jsonObject.optInt("isRewardOpend", 1);
                                int continueRead = jsonObject.optInt("continueRead", 1);
                                // not_display_ad_source stays a JSONArray, or null when missing,
                                // and is passed on untouched.
                                JSONArray jsonArray = jsonObject.optJSONArray("not_display_ad_source");
                                String title = jsonObject.optString("title");
                                String desc = jsonObject.optString("desc");
                                // Success tips are saved only when both title and description are
                                // present. These are among the keys loadSetupConfig clears when
                                // the project or modes change.
                                if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(desc)) {
                                    AdStore.setStringPref("task_tip_title", title);
                                    AdStore.setStringPref("task_tip_desc", desc);
                                }

                                title = jsonObject.optString("fail_title");
                                desc = jsonObject.optString("fail_desc");
                                // Failure tips need only a title; the description is stored as
                                // received, even if empty.
                                if (StringUtils.isNotEmpty(title)) {
                                    AdStore.setStringPref("task_fail_tip_title", title);
                                    AdStore.setStringPref("task_fail_tip_desc", desc);
                                }

                                String thirdMsg = jsonObject.optString("third_msg");
                                int inviteExtraReward = jsonObject.optInt("invite_extra_reward", 0);
                                // Written on every parsed reply, so a reply without the field
                                // resets the stored value to 0.
                                AdStore.setIntPref("invite_extra_reward", inviteExtraReward);

                                // extra is msg. extraObjs are, in order: preTask, isRewardOpend,
                                // score as a string, continueRead, the ad-source array, third_msg
                                // and the raw reply text.
                                callback.onResult(reqId, code, msg, preTask, isRewardOpend, score, continueRead,
                                        jsonArray, thirdMsg, result);
                                return;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Same failure path as reportExtraAdsAward: retCode -1 with null extra.
                    callback.onResult(reqId, -1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        Map<String, String> extraMapParams = new HashMap<>();
        extraMapParams.put("userId", AdStore.userInfo.userId + "");
        extraMapParams.put("productId", AdSdk.rewardAppId);
        extraMapParams.put("bookId", bookId);
        extraMapParams.put("chapterId", String.valueOf(chapterId));
        extraMapParams.put("cs", cs);
        extraMapParams.put("st", st);
        extraMapParams.put("imei", DeviceInfo.getImei());
        extraMapParams.put("projectId", String.valueOf(projectId));
        extraMapParams.put("bookName", bookName);
        extraMapParams.put("bookType", String.valueOf(bookType));
        extraMapParams.put("bookChannel", String.valueOf(bookChannel));
        // The stored coin mode is shifted up by one; for example, coinmode 0 sends readType 1 and
        // coinmode 1 sends 2.
        int readType = AdStore.getIntPref("coinmode", 0) + 1;
        extraMapParams.put("readType", String.valueOf(readType));
        if (!TextUtils.isEmpty(adClickCounts)){
            extraMapParams.put("adClickCounts", adClickCounts);
        }
        if (!TextUtils.isEmpty(adDurations)){
            extraMapParams.put("adDurations", adDurations);
        }
        if (!TextUtils.isEmpty(taskId)){
            extraMapParams.put("doTask", taskId);
        }
        
        // adSource is sent only by this method, and only when non-empty.
        if (!TextUtils.isEmpty(adSource)){
            extraMapParams.put("adSource", adSource);
        }


        // As in reportExtraAdsAward, an exception while attaching parameters or headers means
        // nothing is sent and no callback follows.
        try {
            httpRequest.addExtraParams(extraMapParams);
            httpRequest.addDeviceHeaders();
            HttpExecutor.instance.execute(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定用户信息
     * @param thridAppUserId 第三方应用用户id
     * @param callback 回调接口
     */
    public static void bindSsoUser(String thridAppUserId,final RewardCallback callback){
        String url = "http://sso.bookhost.example/authc/bind_sdk_user?thirdAppUserId=";
        // The third-party id is URL-encoded before being appended.
        url = url + URLEncoder.encode(thridAppUserId);
        long userId = AdStore.userInfo.userId;
        // The stored user id is sent as is, so its value at call time is what the server receives.
        url = url + "&imeiUserId=" + userId;
        HttpRequest httpRequest = new HttpRequest(url,
                new ResponseListener() {
                    @Override
                    public void onResponse(int reqId, int statusCode, int errorCode, Object response) {
                    }

                    @Override
                    public void onResponse(int reqId, int statusCode, Object response, Object customData) {
                        // True only for a 200 reply whose code is 0; every other outcome reports
                        // -1.
                        boolean result = false;
                        if (statusCode == 200) {
                            try {
                                JSONObject respJson = new JSONObject((String)response);
                                int code = respJson.optInt("code", -1);
                                if (code == 0) {
                                    result = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (result){
                            try {
                                if (callback != null){
                                    // The success call has its own try and the method returns
                                    // after it, so a throw there does not produce a second,
                                    // failing call.
                                    callback.onResult(reqId, 0, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        }

                        try {
                            if (callback != null){
                                callback.onResult(reqId, -1, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        httpRequest.addDeviceHeaders();
        HttpExecutor.instance.execute(httpRequest);
    }
}
