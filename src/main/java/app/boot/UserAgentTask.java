/*
 * Reads the WebView default user agent, then stores it in prefs and in AdSdk.userAgent; init posts
 * it to the main thread.
 */
package app.boot;

import android.webkit.WebView;

import ads.db.AdStore;
import app.util.StringUtils;

/**
 * 获取 WebView 默认 userAgent 并缓存
 */
public final class UserAgentTask implements Runnable {

    @Override
    public void run() {
        try {
            // 未赋值且 Context 非空
            if (StringUtils.isEmpty(AdSdk.userAgent) && AdSdk.appContext != null) {
                // 拿到浏览器默认的 userAgent 值
                WebView webView = new WebView(AdSdk.appContext);
                // A temporary WebView is created only to read its settings and is destroyed at
                // once.
                String default_ua = webView.getSettings().getUserAgentString();
                webView.destroy();
                // Only a non-empty value is kept. Any Throwable leaves userAgent empty, so the
                // next process start tries again.
                if (StringUtils.isNotEmpty(default_ua)) {
                    AdStore.setStringPref("user_agent", default_ua);

                    // 赋值
                    AdSdk.userAgent = default_ua;
                }
            }
        } catch (Throwable e) {
        }
    }
}
