/*
 * Tracks navigation in the task web page to decide when an ad has been browsed enough to earn a
 * reward. Pages on watchDomain belong to the task itself. Any other domain counts as ad traffic
 * while the ad page or a task is enabled. onPageStarted records the first user-driven departure
 * and sets up the task bar, onPageFinished decides when adLinkShown becomes true and schedules
 * delayed checks, and shouldOverrideUrlLoading flags user navigation. All three share
 * TaskWebFragment's fields, so they rely on the order in which WebView calls them.
 */
package app.velvilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.iBookStar.views.CommonWebView;

import java.util.Iterator;

import ads.db.AdStore;
import app.util.StringUtils;

    public class PageWebViewClient extends CommonWebView.BaseWebViewClient {
        public final TaskWebFragment page;

        public PageWebViewClient(TaskWebFragment page) {
            this.page = page;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            System.out.println("ttttttttttttttttt, onPageStarted=" + url);
            // An empty watchDomain turns tracking off; only the navigation state and the progress
            // bar are updated.
            if (StringUtils.isNotEmpty(page.watchDomain)) {
                final String domain = page.extractDomain(url);
                if (!page.watchDomain.equalsIgnoreCase(domain)) {
                    if (page.adPageEnabled || page.taskAvailable) {
                        // Only navigations the web view reports as user-initiated are tracked;
                        // shouldOverrideUrlLoading sets that flag when the ad page is enabled.
                        // Each tracked URL is pushed so onPageFinished can pop it and compare.
                        if (page.webView.isUserNavigation()) {
                            page.pageStack.push(url);
                            page.pageType = "ad";
                            // The first ad domain sets pageStartTime and becomes the only entry in
                            // adLinkSet, then the bar is reset with animateShow(false, 0). Setting
                            // adStarted keeps this block from running again.
                            if (!page.adStarted && page.adLinkSet.size() == 0) {
                                page.pageStartTime = System.currentTimeMillis();
                                page.adLinkSet.add(domain);
                                page.taskBar.animateShow(false, 0);
                                // With taskState 0 (not granted), the bar is refreshed only if the
                                // reader is not retrying and the dialog preference is on.
                                // Otherwise coinMode is reset and the task is closed with an empty
                                // tip. After a grant, a positive extra reward count also gives an
                                // empty tip.
                                if (page.taskState == 0) {
                                    if (!page.readerRetry && AdStore.getBoolPref("taskOnDlgWithContinueRead", false))
                                        page.refreshTaskBar();
                                    else {
                                        page.coinMode = 0;
                                        page.taskClosed = true;
                                        page.updateTaskView(false, true, "", "", 0);
                                    }
                                } else if (AdStore.getIntPref("extra_reward_count", 0) <= 0)
                                    page.refreshTaskBar();
                                else {
                                    page.updateTaskView(false, true, "", "", 0);
                                }
                                page.adStarted = true;
                            } else if (!page.adLinkShown && page.adLinkSet.size() == 1) {
                                if (!"buy".equalsIgnoreCase(page.taskType))
                                    page.adLinkShown = true;
                            }
                        }
                    }
                    // Leaving the watched domain while no task is available sets back state 1 and
                    // tab 2.
                    if (page.taskListener != null && !page.taskAvailable) {
                        page.taskListener.setBackState(1);
                        page.taskListener.setTabIndex(2);
                    }
                }
            }
            page.webView.updateNavigationState();
            page.loadProgress.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            System.out.println("ttttttttttttttttt, onPageFinished=" + url);
            if (StringUtils.isNotEmpty(page.watchDomain)) {
                final String domain = page.extractDomain(url);
                if (!page.watchDomain.equalsIgnoreCase(domain)) {
                    if (page.adPageEnabled || page.taskAvailable) {
                        // On a buy task, a URL containing any allowedUrls entry counts as shown.
                        // The first finished ad page also arms one 90000 ms fallback, kept to one
                        // by adLoading, that marks the link shown if it still is not.
                        if ("buy".equalsIgnoreCase(page.taskType)) {
                            if (!page.adLinkShown) {
                                Iterator<String> iter = page.allowedUrls.iterator();
                                while (iter.hasNext()) {
                                    if (url.contains(iter.next())) {
                                        page.adLinkShown = true;
                                        page.adLinkSet.add(url);
                                        break;
                                    }
                                }
                            }
                            if (!page.adLoading) {
                                page.adLoading = true;
                                page.rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!page.adLinkShown && page.adLinkSet.size() == 1) {
                                            page.adLinkShown = true;
                                            page.adLinkSet.add(url);
                                            page.showAdReward();
                                        }
                                    }
                                }, 90000);
                            }
                        } else {
                            // Pops the URL pushed by the matching onPageStarted; if the stack is
                            // empty, prevUrl stays null.
                            String prevUrl = null;
                            try {
                                prevUrl = page.pageStack.pop();
                            } catch (Exception e) {
                            }
                            // The link counts as shown only for a user navigation after adStarted,
                            // with exactly one recorded domain and a URL that differs from the
                            // popped one. Otherwise, if the ad has started but nothing is shown
                            // yet, the page's anchor count is reported after ad_page_task_delay
                            // seconds (default 20, that is 20000 ms). A value of 0 or less skips
                            // the report.
                            if (!page.webView.isUserNavigation() || !page.adStarted || page.adLinkShown || page.adLinkSet.size() != 1 || url.equalsIgnoreCase(prevUrl)) {
                                if (page.adStarted && !page.adLinkShown && page.adLinkSet.size() == 1) {
                                    int adPageTaskDelay = AdStore.getIntPref("ad_page_task_delay", 20);
                                    if (adPageTaskDelay > 0) {
                                        page.rootView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // State is checked again when the delay ends,
                                                // because the activity or navigation may have
                                                // changed meanwhile.
                                                if (!page.activity.isFinishing() && page.adStarted && page.adLinkSet.size() == 1 && !page.adLinkShown) {
                                                    page.webView.loadUrl("javascript:var hrefNum=0; var aEl=document.querySelectorAll('a'); if(aEl) hrefNum=aEl.length; window.Client.hrefNumOnPage(hrefNum);");
                                                }
                                            }
                                        }, adPageTaskDelay * 1000);
                                    }
                                }
                            } else
                                page.adLinkShown = true;
                            // After a click-through, adding domain to the set usually makes its
                            // size 2, so the timeout branch runs only when domain was already
                            // present in the set.
                            if (page.adLinkShown && !page.timerStarted && page.adLinkSet.size() == 1) {
                                page.adLinkSet.add(domain);
                                if (page.adLinkSet.size() == 1) {
                                    // page.timeout is in seconds; for example, 15 gives a 15000 ms
                                    // wait.
                                    page.rootView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If a timer has started or a second link has been
                                            // recorded during the wait, this fallback reward is
                                            // dropped.
                                            if (page.adLinkShown && !page.timerStarted && page.adLinkSet.size() == 1) {
                                                page.adLinkSet.add(url);
                                                page.showAdReward();
                                            }
                                        }
                                    }, page.timeout * 1000);
                                }
                            }
                        }
                        // Runs for every finished ad page, after the branches above have updated
                        // the shared state.
                        page.showAdReward();
                    }
                }
            }
            page.webView.updateNavigationState();
            page.loadProgress.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            if (page.taskListener != null) {
                // The tip gets the web view's title only when the fragment's own title is empty.
                page.taskListener.setTaskTip(page.canGoBackInWeb(), page.titleEmpty ? view.getTitle() : "");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            System.out.println("ttttttttttttttttt, shouldOverrideUrlLoading=" + url);
            // The fragment's own URL handling comes first; if it consumes the URL, nothing else
            // here runs.
            if (page.shouldOverrideUrl(view, url))
                return true;
            if (page.adPageEnabled) {
                page.webView.markUserNavigation();
                // On a buy task inside an ad page, a non-http(s) URL is sent to another activity
                // through ACTION_VIEW and counts as a shown link. If starting it throws, the base
                // client handles the URL instead.
                if ("ad".equalsIgnoreCase(page.pageType) && "buy".equalsIgnoreCase(page.taskType) && (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        page.activity.startActivity(intent);
                        page.adLinkShown = true;
                        page.adLinkSet.add(url);
                        return true;
                    } catch (Exception e) {
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
