package app.velvilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import ads.db.AdStore;
import com.iBookStar.views.CommonWebView;

public class CoinPageClient extends CommonWebView.BaseWebViewClient {

    public final RewardWebFragment page;

    public CoinPageClient(RewardWebFragment host) {
        this.page = host;
    }

    /**
     * Only loads outside the task's own domain drive the visit-tracking state.
     */
    @Override
    public void onPageFinished(WebView webView, final String url) {
        System.out.println("ttttttttttttttttt, onPageFinished=" + url);
        // 进入新域名
        if (page.domain != null) {
            String domain = page.extractDomain(url);
            if (!page.domain.equalsIgnoreCase(domain)) {
                if ("buy".equalsIgnoreCase(page.rewardType)) {
                    if (!page.urlTracked) {
                        for (String buyPattern : page.buyUrlFilters) {
                            if (url.contains(buyPattern)) {
                                page.urlTracked = true;
                                page.visitedUrls.add(url);
                                break;
                            }
                        }
                    }
                    // hasReported makes the 90 s fallback get scheduled only once per page.
                    if (!page.hasReported) {
                        page.hasReported = true;
                        page.rootView.postDelayed(new Runnable() {
                            public void run() {
                                // If no buy URL matched after 90 s while only the ad visit is
                                // recorded, the current URL is counted.
                                if ((!page.urlTracked) && page.visitedUrls.size() == 1) {
                                    page.urlTracked = true;
                                    page.visitedUrls.add(url);
                                    page.updateTaskState();
                                }
                            }
                        }, 90_000);
                    }
                } else {
                    String lastUrl = null;
                    try {
                        // An empty history throws, so lastUrl stays null.
                        lastUrl = page.urlHistory.pop();
                    } catch (Exception e) {
                    }
                    // A user-touched load to a URL other than the last started one counts as a
                    // real click-through.
                    if (page.webView.isUserTouched() && page.adShown && (!page.urlTracked) && page.visitedUrls.size() == 1 && (!url.equalsIgnoreCase(lastUrl))) {
                        page.urlTracked = true;
                    } else if (page.adShown && (!page.urlTracked) && page.visitedUrls.size() == 1) {
                        // Otherwise the link count is asked from the page after the delay (20 s
                        // default); 0 or less disables it.
                        int timeOut = AdStore.getIntPref("ad_page_task_delay", 20);
                        if (timeOut > 0) {
                            page.rootView.postDelayed(new Runnable() {
                                public void run() {
                                    if (page.activity.isFinishing()) {
                                        return;
                                    }
                                    if (page.adShown && page.visitedUrls.size() == 1 && (!page.urlTracked)) {
                                        page.webView.loadUrl("javascript:var hrefNum=0; var aEl=document.querySelectorAll('a'); if(aEl) hrefNum=aEl.length; window.Client.hrefNumOnPage(hrefNum);");
                                    }
                                }
                            }, timeOut * 1000);
                        }
                    }
                    // The first tracked navigation adds the domain as the second visit entry.
                    if (page.urlTracked && page.visitedUrls.size() == 1) {
                        page.visitedUrls.add(domain);
                        if (page.visitedUrls.size() == 1) {
                            page.rootView.postDelayed(new Runnable() {
                                public void run() {
                                    if (page.activity.isFinishing()) {
                                        return;
                                    }
                                    if (page.urlTracked && page.visitedUrls.size() == 1) {
                                        page.visitedUrls.add(url);
                                        page.updateTaskState();
                                    }
                                }
                            }, page.pollCount * 1000);
                        }
                    }
                }
                page.updateTaskState();
            }
        }
        page.webView.updateNavState();
        page.progressBar.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
        if (page.listener != null) {
            page.listener.onPageLoaded(page.getPageState(), page.noTitle ? webView.getTitle() : "");
        }
    }

    /**
     * A user-touched jump off the task domain first marks the ad as shown, and a later one marks
     * the link as tracked.
     */
    @Override
    public void onPageStarted(WebView webView, final String url, Bitmap favicon) {
        System.out.println("ttttttttttttttttt, onPageStarted=" + url);
        // 进入新域名
        if (page.domain != null) {
            String domain = page.extractDomain(url);
            if (!page.domain.equalsIgnoreCase(domain)) {
                if (page.webView.isUserTouched()) {
                    page.urlHistory.push(url);
                    if ((!page.adShown) && page.visitedUrls.size() == 0) {
                        page.visitedUrls.add(domain);
                        if (page.currentTask.getType() == 0) {
                            if (page.rewardState != 0) {
                                page.rewardState = 0;
                                page.onRewardStateChanged();
                            }
                            // Only type-0 tasks reset the reward state and hide the progress here.
                            page.rewardProgress.setShown(false, 0);
                        }
                        page.adShown = true;
                    } else if ((!page.urlTracked) && page.visitedUrls.size() == 1 && (!"buy".equalsIgnoreCase(page.rewardType))) {
                        page.urlTracked = true;
                    }
                }
                if (page.listener != null) {
                    page.listener.setBackState(1);
                    page.listener.setCloseState(0);
                }
            }
        }
        page.webView.updateNavState();
        page.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (page.interceptUrl(view, url)) {
            return true;
        }
        page.webView.onUrlOverride();
        // 非 http 链接交给外部应用打开
        if (page.rewardStage > 0 && page.adShown) {
            if ("buy".equalsIgnoreCase(page.rewardType)) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent;
                        intent = new Intent("android.intent.action.VIEW");
                        Uri data = Uri.parse(url);
                        intent.setData(data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        page.activity.startActivity(intent);
                        page.urlTracked = true;
                        page.visitedUrls.add(url);

                        // Returning true stops the WebView from loading a scheme it cannot handle;
                        // a failed launch falls through to default handling.
                        return true;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
