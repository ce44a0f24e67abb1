/*
 * Stand-in for the iBookStar SDK's NativeAdUtil (the vendor SDK can't be had): holds the reward part's ad
 * cache manager and the type of the callback a page's ad request is answered through (the page's JS bridge
 * callback, CommonWebView.JsBridge.WebViewAdCallback, is one).
 */
package com.iBookStar.views;

import ad.cache.AdCacheManager;

public class NativeAdUtil {

    public static Object adManager = new AdCacheManager();

    public interface ResultCallback {

        void onResult(String json);
    }
}
