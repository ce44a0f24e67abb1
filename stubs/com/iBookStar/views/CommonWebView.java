/*
 * Stand-in for the iBookStar SDK's web view (the vendor SDK can't be had): a WebView that hands
 * the page's calls (the JS bridge "Client") to the hosting page's listener on the main thread, and
 * tells navigations the user started by touch from those the page made.
 */
package com.iBookStar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iBookStar.adMgr.MTaskItem;

import org.json.JSONObject;

public class CommonWebView extends WebView {

    /** What a task page hears from its web page; the optional calls only some pages take. */
    public interface CommonWebViewListener {
        void lockNavigation();
        void onAdLinkCount(int count);
        void onBuyTags(String type, String tags);
        void onResultReady();
        void onCancelTask();
        MTaskItem getTaskItem();
        String getFromTaskFlag();
        void onScrollHeight(String json);
        void onPageSwitch(String type);
        int getMode();
        void markResultReload();
        String getFailHandleFlag();
        void openAlipayTransfer();
        void onBackPressed();
        default void onRewardOpen() {
        }
        default void onTitleChanged(String title) {
        }
        default void onSdkBackConfig(String config) {
        }
        default void onTaskAlreadyRunning() {
        }
    }

    /** The page's award condition and its request to refresh the award state. */
    public interface OnAwardListener {
        void parseTaskConfig(String config);
        void onResumeCheck();
    }

    public static class BaseWebViewClient extends WebViewClient {
    }

    public static class BaseChromeClient extends WebChromeClient {
    }

    public CommonWebViewListener listener;
    public OnAwardListener awardListener;
    private boolean touched;
    private int navigationSteps;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setCommonWebViewListener(CommonWebViewListener listener) {
        this.listener = listener;
        addJavascriptInterface(new JsBridge(), "Client");
    }

    public void setOnAwardListener(OnAwardListener listener) {
        this.awardListener = listener;
    }

    /** No sign-in service here: a page that needs a login is cancelled. */
    public void login(String user, String token) {
        if (listener != null) {
            listener.onCancelTask();
        }
    }

    public void release() {
        removeJavascriptInterface("Client");
        listener = null;
        awardListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
            navigationSteps = 0;
        }
        return super.onTouchEvent(event);
    }

    /** The link the page leaves for now is the one a touch before it led to. */
    public void markUserNavigation() {
        navigationSteps = 0;
    }

    /** Whether the page load under way follows the user's touch. */
    public boolean isUserNavigation() {
        return touched;
    }

    /** Called as a load starts and as it finishes: once both have passed, the touch is used up. */
    public void updateNavigationState() {
        if (touched && ++navigationSteps == 2) {
            touched = false;
        }
    }

    public void clearTaskState() {
        touched = false;
    }

    /** The view starts no screens of its own here (no file chooser, no sign-in): no result is its to take. */
    public void onActivityResult(int requestCode, int resultCode) {
    }

    public void onChildClosed() {
        reload();
    }

    /** The "Client" object the page's script calls; each call reaches the listener on the main thread. */
    public class JsBridge {

        /** Receives the ads a page asked for, as the JSON the page reads. */
        public interface WebViewAdCallback extends NativeAdUtil.ResultCallback {
        }

        private void post(final Runnable call) {
            CommonWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        call.run();
                    }
                }
            });
        }

        @JavascriptInterface
        public void hrefNumOnPage(final int count) {
            post(() -> listener.onAdLinkCount(count));
        }

        @JavascriptInterface
        public void onBuyTags(final String type, final String tags) {
            post(() -> listener.onBuyTags(type, tags));
        }

        @JavascriptInterface
        public void onPageSwitch(final String type) {
            post(() -> listener.onPageSwitch(type));
        }

        @JavascriptInterface
        public void onScrollHeight(final String json) {
            post(() -> listener.onScrollHeight(json));
        }

        @JavascriptInterface
        public void lockNavigation() {
            post(() -> listener.lockNavigation());
        }

        @JavascriptInterface
        public void onResultReady() {
            post(() -> listener.onResultReady());
        }

        @JavascriptInterface
        public void onCancelTask() {
            post(() -> listener.onCancelTask());
        }

        @JavascriptInterface
        public void markResultReload() {
            post(() -> listener.markResultReload());
        }

        @JavascriptInterface
        public void openAlipayTransfer() {
            post(() -> listener.openAlipayTransfer());
        }

        @JavascriptInterface
        public void onBackPressed() {
            post(() -> listener.onBackPressed());
        }

        @JavascriptInterface
        public void onRewardOpen() {
            post(() -> listener.onRewardOpen());
        }

        @JavascriptInterface
        public void onTitleChanged(final String title) {
            post(() -> listener.onTitleChanged(title));
        }

        @JavascriptInterface
        public void onSdkBackConfig(final String config) {
            post(() -> listener.onSdkBackConfig(config));
        }

        @JavascriptInterface
        public void onTaskAlreadyRunning() {
            post(() -> listener.onTaskAlreadyRunning());
        }

        @JavascriptInterface
        public void parseTaskConfig(final String config) {
            post(() -> {
                if (awardListener != null) {
                    awardListener.parseTaskConfig(config);
                }
            });
        }

        @JavascriptInterface
        public void onResumeCheck() {
            post(() -> {
                if (awardListener != null) {
                    awardListener.onResumeCheck();
                }
            });
        }

        @JavascriptInterface
        public int getMode() {
            return listener == null ? 0 : listener.getMode();
        }

        @JavascriptInterface
        public String getFromTaskFlag() {
            return listener == null ? "0" : listener.getFromTaskFlag();
        }

        @JavascriptInterface
        public String getFailHandleFlag() {
            return listener == null ? "0" : listener.getFailHandleFlag();
        }

        /** The task the page runs, as JSON (id, coin, duration, title, desc); "" when none. */
        @JavascriptInterface
        public String getTaskItem() {
            MTaskItem task = listener == null ? null : listener.getTaskItem();
            if (task == null) {
                return "";
            }
            try {
                return new JSONObject().put("id", task.getTaskId()).put("coin", task.getCoin())
                        .put("duration", task.getDuration()).put("title", task.getTitle())
                        .put("desc", task.getDesc()).toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
