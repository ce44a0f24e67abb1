/*
 * WebView chrome client for TaskWebFragment. It forwards load progress to the fragment's progress
 * bar and, only under narrow conditions, uses the page title as the listener's coin label.
 */
package app.velvilia;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.iBookStar.views.CommonWebView;

import ads.db.AdStore;
import app.util.StringUtils;

    public class PageChromeClient extends CommonWebView.BaseChromeClient {
        public final TaskWebFragment page;

        public PageChromeClient(TaskWebFragment page) {
            this.page = page;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Acts only when the ad page is off or the project is invalid, no task is available,
            // titleEmpty is set and the title is non-empty. The RESULT_CANCELED intent carrying
            // url and title is built and set once, on the first qualifying title.
            if (!page.adPageEnabled || !AdStore.getBoolPref("project_valid", true)) {
                if (!page.taskAvailable && page.titleEmpty && page.taskListener != null && StringUtils.isNotEmpty(title)) {
                    if (page.resultIntent == null) {
                        page.resultIntent = new Intent();
                        page.resultIntent.putExtra("url", page.pageUrl);
                        page.resultIntent.putExtra("title", page.pageTitle);
                        page.activity.setResult(Activity.RESULT_CANCELED, page.resultIntent);
                    }
                    page.taskListener.setCoinLabel(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            page.loadProgress.setProgress(progress);
            // The base class is still called after the bar update, so its own progress handling
            // runs.
            super.onProgressChanged(view, progress);
        }
    }
