/*
 * Full-screen web page for the URL passed in the "url" intent extra, with a progress bar, a back
 * icon and image upload. initData configures the WebView and installs CommonWebViewClient and the
 * inner FileChooserClient. FileChooserClient reports load progress and answers file inputs by
 * opening the Matisse picker with request code 100. onActivityResult turns the picker's result
 * into a Uri array for the pending filePathCallbacks, then clears it. Back, from the system key or
 * the icon, first steps back through page history, then hides the keyboard, then leaves, and
 * onDestroy detaches and destroys the WebView.
 */
package com.melnelin.qcf.mjhz.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import app.home.listener.CommonWebViewClient;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;

public class CommonWebviewActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public String url;

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
        webView = findViewById(R.id.web_base);
        progressBar = findViewById(R.id.pb_web_base);

        backButton = findViewById(R.id.iv_feedback_back);
        backButton.setOnClickListener(this);
        webView.getSettings().setLoadsImagesAutomatically(true);
        WebSettings webSettings = webView.getSettings();
        //允许访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);

        // Web database files go under a webcache folder inside the app's cache directory.
        String dir = getCacheDir().getAbsolutePath() + "/webcache";
        webSettings.setDatabasePath(dir);
        //设置JS打开窗口权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //Android 5.0后对http和https网页混合的处理
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new FileChooserClient(this));
        // Loading comes last so that the settings and both clients above are in place before the
        // first request.
        webView.loadUrl(url);
    }


    /**
     * Treats the keyboard as shown when the visible frame's bottom plus the navigation-bar height
     * (real height minus usable height) is below two thirds of the decor view's height. Example: a
     * 2400 px decor gives a 1600 threshold. With a 150 px bar, a bottom of 1200 gives 1350 < 1600,
     * so the result is true. A bottom of 2250 gives false.
     */
    public boolean isKeyboardVisible() {
        int keyboardHeight = getWindow().getDecorView().getHeight() * 2 / 3;
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = new DisplayMetrics();
        int screenHeight;
        int screenRealHeight;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        // getRealMetrics refills the same dm, so screenHeight must be read before this call.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenRealHeight = dm.heightPixels;

        int sysVirKeyboardHeight = 0;
        if (screenRealHeight > screenHeight) {
            sysVirKeyboardHeight = screenRealHeight - screenHeight;
        }

        //可见区域底部加上虚拟按键高度仍低于窗口高度的三分之二，就说明已经显示出键盘了
        return keyboardHeight > r.bottom + sysVirKeyboardHeight;
    }


    /**
     * Chrome client that drives the enclosing activity's progressBar and opens the image picker
     * for file inputs.
     */
    public class FileChooserClient extends WebChromeClient {

        /** 持有文件选择回调的Activity */
        public CommonWebviewActivity activity;

        public FileChooserClient(final CommonWebviewActivity activity) {

            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // newProgress runs from 0 to 100 as WebView reports it.
            if (progressBar != null) progressBar.setProgress(newProgress);
        }

        // Android 5.0及以上
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView mWebView,
                ValueCallback<Uri[]> filePathCallbacks,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // An earlier callback that is still pending is answered with null first, which
            // releases that file input before the new callback is stored.
            if (activity.filePathCallbacks != null) {
                activity.filePathCallbacks.onReceiveValue(null);
                activity.filePathCallbacks = null;
            }

            activity.filePathCallbacks = filePathCallbacks;

            // The fragment reference is always empty, so the picker below is always started from
            // the activity.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            WeakReference<Fragment> fragmentRef = new WeakReference<>(null);
            EnumSet<MimeType> mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG);
            // 直接写入图片选择器的全局配置
            SelectionSpec spec = SelectionSpec.InstanceHolder.INSTANCE;
            spec.mimeTypeSet = null;
            spec.mediaTypeExclusive = true;
            spec.showSingleMediaType = false;
            spec.themeId = com.zhihu.matisse.R.style.Matisse_Zhihu;
            spec.orientation = 0;
            spec.countable = false;
            spec.maxSelectable = 1;
            spec.maxImageSelectable = 0;
            spec.maxVideoSelectable = 0;
            spec.filters = null;
            spec.capture = false;
            spec.spanCount = 3;
            spec.gridExpectedSize = 0;
            spec.thumbnailScale = 0.5f;
            spec.imageEngine = new GlideEngine();
            spec.hasInited = true;
            spec.originalable = false;
            spec.originalMaxSize = Integer.MAX_VALUE;
            spec.mimeTypeSet = mimeTypes;
            spec.mediaTypeExclusive = true;
            spec.orientation = -1;
            spec.countable = true;
            if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
                throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
            }
            spec.maxSelectable = 1;
            spec.gridExpectedSize = getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
            spec.orientation = -1;
            spec.thumbnailScale = 0.85f;
            spec.imageEngine = new GlideEngine();
            Activity hostActivity = activityRef.get();
            if (hostActivity != null) {
                // Request code 100 sends the picker's result to the second branch of
                // onActivityResult.
                Intent intent = new Intent(hostActivity, MatisseActivity.class);
                Fragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 100);
                } else {
                    hostActivity.startActivityForResult(intent, 100);
                }
            }


            // Returning true tells WebView that the callback will be answered later, from
            // onActivityResult.
            return true;
        }
    }

    /**
     * Single-Uri callback, answered for request code 1 and then cleared.
     */
    public ValueCallback<Uri> filePathCallback;

    /**
     * Pending multi-Uri callback, set in onShowFileChooser and cleared once answered.
     */
    public ValueCallback<Uri[]> filePathCallbacks;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 passes the picked Uri only for RESULT_OK with data; otherwise it passes
        // null.
        if (requestCode == 1) {

            if (null == filePathCallback) return;

            Uri result = (null != data && Activity.RESULT_OK == resultCode ? data.getData() :
                    null);
            // 选择文件回调
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;

        } else if (requestCode == 100) {

            // Kept in a local so that a cancelled pick can still be answered.
            ValueCallback<Uri[]> pendingCallback = filePathCallbacks;
            if (Activity.RESULT_OK == resultCode) {
                if (null == pendingCallback) {
                    return;
                }
                // The picker returns its selection under extra_result_selection. A missing or
                // empty list is answered with null, and one picked image gives a one-element
                // array.
                List<Uri> list = data.getParcelableArrayListExtra(
                        "extra_result_selection");

                if (list == null || list.size() == 0) {
                    filePathCallbacks.onReceiveValue(null);
                    filePathCallbacks = null;
                    return;
                }

                Uri[] uris = new Uri[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uris[i] = list.get(i);
                }

                // 选择文件回调
                filePathCallbacks.onReceiveValue(uris);

            } else if (pendingCallback != null) {
                // A cancel or any other result code answers null, so the page's file input is
                // released.
                pendingCallback.onReceiveValue(null);
            }
            // Reached on every request-100 path except RESULT_OK with no pending callback, which
            // returns early.
            filePathCallbacks = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    /**
     * Hides the soft keyboard from the view that currently holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The order matters: page history first, then the keyboard, then the default Back behavior.
     * onClick follows the same order with finish() in place of super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (isKeyboardVisible()) {
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (isKeyboardVisible()) {
                    hideKeyboard();
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is taken out of its parent before destroy. The field is then nulled, so this
        // check skips a second pass.
        if (webView != null) {
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
