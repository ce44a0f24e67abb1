package app.home.listener;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnelin.qcf.mjhz.activity.CommonWebviewActivity;

/**
 * Keeps the web page screen's links in its own WebView and hides the load bar once a page is in.
 */
public class CommonWebViewClient extends WebViewClient {

    public final CommonWebviewActivity activity;

    public CommonWebViewClient(CommonWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
