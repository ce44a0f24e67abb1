package com.iBookStar.views;

/**
 * Stand-in for the iBookStar SDK's native ad helper (the vendor SDK can't be had): the callback
 * type through which ad results go back to the page that asked for them (see
 * CommonWebView.JsBridge.WebViewAdCallback).
 */
public class NativeAdUtil {

    public interface ResultCallback {
        void onResult(String json);
    }
}
