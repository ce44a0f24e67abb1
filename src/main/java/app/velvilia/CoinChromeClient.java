/*
 * Chrome client for the reward page: it mirrors load progress onto the host's progress bar and, in
 * one mode, passes page titles to the host listener.
 */
package app.velvilia;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import ads.db.AdStore;
import app.util.StringUtils;
import com.iBookStar.views.CommonWebView;

public class CoinChromeClient extends CommonWebView.BaseChromeClient {

    public final RewardWebFragment page;

    public CoinChromeClient(RewardWebFragment host) {
        this.page = host;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        page.progressBar.setProgress(progress);
        super.onProgressChanged(webView, progress);

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Acts only when the project_valid pref is false (default true), the page has no native
        // title and a listener is set.
        if (!AdStore.getBoolPref("project_valid", true) && page.noTitle && page.listener != null) {
            if (StringUtils.isNotEmpty(title)) {
                // The first non-empty title builds the result intent once, with page URL and task
                // title, as RESULT_CANCELED; later titles only update the listener.
                if (page.resultIntent == null) {
                    page.resultIntent = new Intent();
                    page.resultIntent.putExtra("url", page.pageUrl);
                    page.resultIntent.putExtra("title", page.taskTitle);
                    page.activity.setResult(Activity.RESULT_CANCELED, page.resultIntent);
                }
                page.listener.setTitle(title);
            }
        }
    }
}
