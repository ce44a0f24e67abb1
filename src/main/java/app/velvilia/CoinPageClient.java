/*
 * Tracks how a user leaves a reward task's starting site for other domains and decides when the
 * task step counts as done. onPageStarted records the first off-site user navigation as the single
 * entry in openedLinks and sets adOpened. Later navigations, matched buy URLs or timed fallbacks
 * set pageLinkHandled and add a second entry, after which the host's checkRewardTrigger is called.
 * shouldOverrideUrlLoading marks user navigation before onPageStarted reads it. Delayed checks
 * posted on rootView re-test the same flags, so they do nothing if the state has moved on.
 */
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

    @Override
    public void onPageFinished(WebView webView, final String url) {
        System.out.println("ttttttttttttttttt, onPageFinished=" + url);
        // 进入新域名
        if (page.siteDomain != null) {
            String domain = page.extractDomain(url);
            if (!page.siteDomain.equalsIgnoreCase(domain)) {
                if ("buy".equalsIgnoreCase(page.rewardType)) {
                    if (!page.pageLinkHandled) {
                        // For buy tasks, the first URL containing any buy filter counts as the
                        // link, taking openedLinks from one entry to two.
                        for (String buyPattern : page.buyUrlFilters) {
                            if (url.contains(buyPattern)) {
                                page.pageLinkHandled = true;
                                page.openedLinks.add(url);
                                break;
                            }
                        }
                    }
                    // rewardAttempted makes the 90 s fallback get scheduled only once per page.
                    if (!page.rewardAttempted) {
                        page.rewardAttempted = true;
                        // After 90,000 ms this acts only if no filter matched and there is still
                        // exactly one entry.
                        page.rootView.postDelayed(new Runnable() {
                            public void run() {
                                if ((!page.pageLinkHandled) && page.openedLinks.size() == 1) {
                                    page.pageLinkHandled = true;
                                    page.openedLinks.add(url);
                                    page.checkRewardTrigger();
                                }
                            }
                        }, 90_000);
                    }
                } else {
                    String lastUrl = null;
                    try {
                        // An empty history throws and is caught, leaving lastUrl null, which
                        // equalsIgnoreCase treats as a different URL.
                        lastUrl = page.urlHistory.pop();
                    } catch (Exception e) {
                    }
                    // A user navigation that lands on a page other than the last pushed one counts
                    // as following a link.
                    if (page.webView.isUserNavigation() && page.adOpened && (!page.pageLinkHandled) && page.openedLinks.size() == 1 && (!url.equalsIgnoreCase(lastUrl))) {
                        page.pageLinkHandled = true;
                    } else if (page.adOpened && (!page.pageLinkHandled) && page.openedLinks.size() == 1) {
                        // Otherwise the page is left for ad_page_task_delay seconds (default 20 →
                        // 20,000 ms; 0 or less disables it), then its anchors are counted by
                        // script and reported through window.Client.hrefNumOnPage.
                        int timeOut = AdStore.getIntPref("ad_page_task_delay", 20);
                        if (timeOut > 0) {
                            page.rootView.postDelayed(new Runnable() {
                                public void run() {
                                    if (page.activity.isFinishing()) {
                                        return;
                                    }
                                    if (page.adOpened && page.openedLinks.size() == 1 && (!page.pageLinkHandled)) {
                                        page.webView.loadUrl("javascript:var hrefNum=0; var aEl=document.querySelectorAll('a'); if(aEl) hrefNum=aEl.length; window.Client.hrefNumOnPage(hrefNum);");
                                    }
                                }
                            }, timeOut * 1000);
                        }
                    }
                    // After a link is handled the domain is added. The delayed check is scheduled
                    // only when the size is still one after that add; it waits pollCount seconds
                    // (e.g. 15 → 15,000 ms) and rechecks before adding url and triggering.
                    if (page.pageLinkHandled && page.openedLinks.size() == 1) {
                        page.openedLinks.add(domain);
                        if (page.openedLinks.size() == 1) {
                            page.rootView.postDelayed(new Runnable() {
                                public void run() {
                                    if (page.activity.isFinishing()) {
                                        return;
                                    }
                                    if (page.pageLinkHandled && page.openedLinks.size() == 1) {
                                        page.openedLinks.add(url);
                                        page.checkRewardTrigger();
                                    }
                                }
                            }, page.pollCount * 1000);
                        }
                    }
                }
                // Called on every off-site page finish so the host sees entries added above.
                page.checkRewardTrigger();
            }
        }
        page.webView.updateNavigationState();
        page.progressBar.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
        if (page.listener != null) {
            // A title is passed only when the page has no native title bar; otherwise it is empty.
            page.listener.onPageEvent(page.canGoBackInWeb(), page.noTitle ? webView.getTitle() : "");
        }
    }

    @Override
    public void onPageStarted(WebView webView, final String url, Bitmap favicon) {
        System.out.println("ttttttttttttttttt, onPageStarted=" + url);
        // 进入新域名
        if (page.siteDomain != null) {
            String domain = page.extractDomain(url);
            if (!page.siteDomain.equalsIgnoreCase(domain)) {
                // Only loads reported as user navigation are pushed to history and counted.
                if (page.webView.isUserNavigation()) {
                    page.urlHistory.push(url);
                    // On the first off-site user navigation the domain becomes the first entry and
                    // adOpened is set. For non-big-pack tasks, rewardState returns to 0 and the
                    // progress view gets animateShow(false, 0).
                    if ((!page.adOpened) && page.openedLinks.size() == 0) {
                        page.openedLinks.add(domain);
                        if (page.currentTask.getBigPack() == 0) {
                            if (page.rewardState != 0) {
                                page.rewardState = 0;
                                page.configureProgressBar();
                            }
                            page.rewardProgress.animateShow(false, 0);
                        }
                        page.adOpened = true;
                    } else if ((!page.pageLinkHandled) && page.openedLinks.size() == 1 && (!"buy".equalsIgnoreCase(page.rewardType))) {
                        page.pageLinkHandled = true;
                    }
                }
                // The listener gets back state 1 and mode 0 on any off-site start, user navigation
                // or not.
                if (page.listener != null) {
                    page.listener.updateBackState(1);
                    page.listener.setMode(0);
                }
            }
        }
        page.webView.updateNavigationState();
        page.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The host's own handling wins; otherwise the load is marked as user navigation so
        // onPageStarted counts it.
        if (page.shouldOverrideUrl(view, url)) {
            return true;
        }
        page.webView.markUserNavigation();
        // 非 http 链接交给外部应用打开
        if (page.rewardStage > 0 && page.adOpened) {
            if ("buy".equalsIgnoreCase(page.rewardType)) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // On success the external link is recorded as the handled link and the WebView
                    // load is cancelled. If no app can open it, the exception is caught and
                    // default handling runs.
                    try {
                        Intent intent;
                        intent = new Intent("android.intent.action.VIEW");
                        Uri data = Uri.parse(url);
                        intent.setData(data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        page.activity.startActivity(intent);
                        page.pageLinkHandled = true;
                        page.openedLinks.add(url);

                        return true;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
