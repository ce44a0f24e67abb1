/*
 * Stand-in for the iBookStar SDK's native ad helper (the vendor SDK can't be had): the callback
 * type through which ad results go back to the page that asked for them (see
 * CommonWebView.JsBridge.WebViewAdCallback), and the reward part's ad cache manager.
 */
package com.iBookStar.views;

import ad.cache.AdCacheManager;

public class NativeAdUtil {

    public static Object adManager = new AdCacheManager();

    public interface ResultCallback {
        void onResult(String json);
    }
}
