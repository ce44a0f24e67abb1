/*
 * Sends one GET request with a timestamp, its signature, whole days since install and the stored
 * ad show and click counters. The request is queued on HttpExecutor and its response goes to
 * ConfigResponseHandler.
 */
package app.boot;

import ads.db.AdStore;
import app.launch.ConfigResponseHandler;
import app.util.StringUtils;
import net.jalvovia.HttpExecutor;
import net.jalvovia.HttpRequest;
import net.jalvovia.Md5Util;

/**
 * 请求 IP 刷新接口，附带安装天数与广告统计
 */
public final class IpRefreshTask implements Runnable {

    @Override
    public void run() {
        // A missing install time defaults to now, giving 0 days; an install 36 hours ago gives
        // 129,600,000 / 86,400,000 = 1.
        long timestamp = System.currentTimeMillis();
        // 安装至今的天数
        long days = (timestamp - AdStore.getLongPref("app_install_time", timestamp)) / 86400000L;

        // The signature is the MD5 of a fixed salt plus the same ts sent in the query, so the
        // receiver can recompute it.
        String urlString = "https://ip.service.example/ip/refresh?ts=" + timestamp + "&sign=" + Md5Util.md5("YOUR_SIGN_SALT" + timestamp) + // 签名
                "&doi=" + days + "&adshow=" + AdStore.getLongPref("ad_show_count", 0L) + // 广告展示数量
                "&adclick=" + AdStore.getLongPref("ad_click_count", 0L);          // 广告点击数量

        HttpRequest request = new HttpRequest(0, urlString, HttpRequest.Method.METHOD_GET, new ConfigResponseHandler());
        request.addDeviceHeaders();
        HttpExecutor.instance.enqueue(request);
        // Runs right after enqueueing, not after the response arrives.
        StringUtils.notifyStep(2);
    }
}
