/*
 * Loads reward-video ads from three SDKs, chosen by the suffix of AdItem.source, and answers each
 * request through its AdResultResponder. For two of the SDKs, a per-codeId cache lets a repeat
 * request succeed at once, and a per-codeId pending list means only the first concurrent request
 * starts a load. The SDK callback then removes that list and answers every waiting responder.
 * Sigmob requests use only a pending list, served by one shared listener. Load failures also mark
 * the item not ready in the AdCacheManager held by NativeAdUtil.adManager. All state lives in
 * plain HashMaps on a static instance, with no locking.
 */
package ad.cache;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.iBookStar.views.NativeAdUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.boot.AdSdk;
import app.launch.AppUtils;

public class RewardVideoManager {
    /**
     * Set after the first TTAdSdk.init so later loads skip initialisation; the config from that
     * first item is kept for the process.
     */
    public static boolean snsInitialized = false;
    /**
     * Keyed by codeId; clearExpiredSnsAd drops entries older than 30 minutes.
     */
    public Map<String, CachedSnsAd> snsCache = new HashMap();
    /**
     * A key present here means a load for that codeId is in flight; later requests join the list
     * instead of loading again.
     */
    public Map<String, List<PendingAdRequest>> snsPending = new HashMap();
    /**
     * An entry is added only once a load finishes, and removed on close, on error, or when it has
     * been shown or is near expiry.
     */
    public Map<String, CachedGdtAd> gdtCache = new HashMap();
    public Map<String, List<PendingAdRequest>> gdtPending = new HashMap();
    public Map<String, List<PendingAdRequest>> sigmobPending = new HashMap();
    /**
     * One listener for every Sigmob placement; it finds the waiting requests by placement id in
     * sigmobPending.
     */
    public WindRewardedVideoAdListener windListener;
    /**
     * If building the listener throws, the error is swallowed and windListener stays null.
     */
    public RewardVideoManager() {
        try {
            windListener = new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    System.out.println("tttttttttttttttttbbbbbbbbbbb, sigmob reward loaded");
                    // The list is removed before answering, so a later load for the same placement
                    // starts a new list; nothing is cached on success.
                    List<PendingAdRequest> waiting = sigmobPending.remove(placementId);
                    if (waiting != null) {
                        for (PendingAdRequest pendingAdRequest : waiting) {
                            ((AdResultResponder) pendingAdRequest.responder).onSuccess();
                        }
                    }
                }

                @Override
                public void onVideoAdLoadError(int errorCode, String placementId) {
                    System.out.println("tttttttttttttttttbbbbbbbbbbb, sigmob reward err = " + errorCode);
                    // Each waiting request is failed and then marked not ready in the ad manager.
                    List<PendingAdRequest> waiting = sigmobPending.remove(placementId);
                    if (waiting != null) {
                        for (PendingAdRequest pendingAdRequest : waiting) {
                            ((AdResultResponder) pendingAdRequest.responder).onFailure();
                            ((AdCacheManager) NativeAdUtil.adManager).setAdReady(pendingAdRequest.request.id, false);
                        }
                    }
                }
            };
        } catch (Throwable e) {
        }
    }

    
    /**
     * cachedAt is wall-clock milliseconds, compared in clearExpiredSnsAd.
     */
    public static class CachedSnsAd {
        public long cachedAt;
        public TTRewardVideoAd ad;

        public CachedSnsAd(TTRewardVideoAd ttRewardVideoAd, long cacheTime) {
            ad = ttRewardVideoAd;
            cachedAt = cacheTime;
        }
    }

    
    /**
     * gdtListener is not assigned in this class; when set, it receives show and error events and
     * becomes the target for the other events after a show.
     */
    public static class CachedGdtAd {
        public RewardVideoADListener gdtListener;
        public RewardVideoAD gdtAd;
    }

    
    /**
     * Pairs a request with its responder until the SDK answers; the responder is cast to
     * AdResultResponder at that point.
     */
    public static class PendingAdRequest {
        public AdCallback responder;
        public AdItem request;

        public PendingAdRequest(AdItem adItem, AdCallback abstractAdCallback) {
            request = adItem;
            responder = abstractAdCallback;
        }
    }

    public static abstract class AbstractAdCallback implements AdCallback {}

    /**
     * Marker interface with no methods; every callback handled here is cast to AdResultResponder
     * before use.
     */
    public static interface AdCallback {}

    /**
     * Created eagerly when the class loads, which also builds windListener.
     */
    public static RewardVideoManager instance = new RewardVideoManager();
    
    /**
     * Dispatches on the source suffix, so "x.gdtsdk" goes to loadGdtAd. A source matching none of
     * the suffixes does nothing and never answers the callback. Anything thrown during dispatch is
     * printed and turned into onFailure.
     */
    public void loadAd(AdItem adItem, AdCallback abstractAdCallback) {
        try {
            if (adItem.source.endsWith("snssdk")) {
                loadSnsAd(adItem, abstractAdCallback);
            } else if (adItem.source.endsWith("gdtsdk")) {
                loadGdtAd(adItem, abstractAdCallback);
            } else if (adItem.source.endsWith("sigmobsdk")) {
                loadSigmobAd(adItem, abstractAdCallback);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            if (abstractAdCallback != null) {
                AdResultResponder adResultResponder = (AdResultResponder) abstractAdCallback;
                try {
                    adResultResponder.onFailure();
                } catch (Throwable ignored) {}
            }
        }
    }

    
    /**
     * Fails at once when AdSdk.sdkNames lacks the SDK name. Unlike the other two loaders, every
     * call starts a fresh loadAd, even while earlier requests for the same placement are still
     * waiting.
     */
    public final void loadSigmobAd(AdItem adItem, AdCallback abstractAdCallback) {
        String sdkNames = AdSdk.sdkNames;
        String sdkName = "sigmobsdk";
        if (!sdkNames.contains(sdkName)) {
            AdResultResponder adResultResponder = (AdResultResponder) abstractAdCallback;
            adResultResponder.onFailure();
            return;
        }
        WindAds.sharedAds().startWithOptions(AdSdk.appContext, new WindAdOptions(adItem.appId, adItem.appKey));
        WindRewardedVideoAd rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // Sigmob requests wait here until the shared listener answers them; no cached ad is reused.
        List<PendingAdRequest> pending = sigmobPending.get(adItem.codeId);
        if (pending == null) {
            pending = new ArrayList();
            sigmobPending.put(adItem.codeId, pending);
        }
        pending.add(new PendingAdRequest(adItem, abstractAdCallback));
        WindAdRequest request = new WindAdRequest(adItem.codeId, null, null);
        // The shared listener is installed before loading, so the result reaches sigmobPending.
        rewardedVideoAd.setWindRewardedVideoAdListener(this.windListener);
        rewardedVideoAd.loadAd(request);
        System.out.println("tttttttttttttttttbbbbbbbbbbb, sigmob loadAd");
    }

    
    /**
     * Checks the cache and answers at once, joins an in-flight load, or starts a new load whose
     * listener answers every waiter. Fails at once when the SDK is not listed in AdSdk.sdkNames.
     */
    public final void loadGdtAd(AdItem adItem, final AdCallback abstractAdCallback) {
        String sdkNames = AdSdk.sdkNames;
        String sdkName = "gdtsdk";
        if (!sdkNames.contains(sdkName)) {
            AdResultResponder adResultResponder = (AdResultResponder) abstractAdCallback;
            adResultResponder.onFailure();
            return;
        }
        final String codeId = adItem.codeId;
        if (gdtCache.get(codeId) != null && gdtCache.get(codeId).gdtAd != null) {
            RewardVideoAD rewardVideoAD = gdtCache.get(codeId).gdtAd;
            // drop an ad that was already shown or expires within a second
            if (rewardVideoAD == null || rewardVideoAD.hasShown() || SystemClock.elapsedRealtime() >= rewardVideoAD.getExpireTimestamp() - 1000L) {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt clear cached object");
                gdtCache.remove(codeId);
            }
        }
        // A still-valid cached ad answers the request without a new load.
        if (gdtCache.get(codeId) != null) {
            ((AdResultResponder) abstractAdCallback).onSuccess();
            return;
        }
        List<PendingAdRequest> pending = gdtPending.get(codeId);
        // A load for this codeId is already running; this request waits for its result.
        if (pending != null) {
            pending.add(new PendingAdRequest(adItem, abstractAdCallback));
            return;
        }
        List<PendingAdRequest> newPending = new ArrayList<>();
        gdtPending.put(codeId, newPending);
        newPending.add(new PendingAdRequest(adItem, abstractAdCallback));
        // The holder is created before the SDK object so the listener can publish it on load;
        // gdtAd is filled in before loadAD is called.
        final CachedGdtAd newCachedAd = new CachedGdtAd();
        RewardVideoAD newRewardVideoAD = new RewardVideoAD(AdSdk.appContext, adItem.appId, codeId, new RewardVideoADListener() {
            // Stays null until onADShow copies the cached gdtListener, so expose, complete, close,
            // reward and click events before a show go nowhere.
            public RewardVideoADListener delegate;

            @Override
            public void onADExpose() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward expose");
                RewardVideoADListener rewardVideoADListener = delegate;
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onADExpose();
                }
            }

            @Override
            public void onVideoCached() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward cached");
            }

            @Override
            public void onVideoComplete() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward complete");
                RewardVideoADListener rewardVideoADListener = delegate;
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward close");
                RewardVideoADListener rewardVideoADListener = delegate;
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onADClose();
                }
                // A closed ad cannot be reused, so the next request loads a new one.
                gdtCache.remove(codeId);
            }

            @Override
            public void onADLoad() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward loaded");
                // Waiting responders are answered first; then this load's holder replaces any
                // older entry for the codeId.
                List<PendingAdRequest> waiting = gdtPending.remove(codeId);
                if (waiting != null && !waiting.isEmpty()) {
                    Iterator<PendingAdRequest> it = waiting.iterator();
                    while (it.hasNext()) {
                        ((AdResultResponder) it.next().responder).onSuccess();
                    }
                }
                gdtCache.remove(codeId);
                gdtCache.put(codeId, newCachedAd);
            }

            @Override
            public void onReward() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward");
                RewardVideoADListener rewardVideoADListener = delegate;
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onReward();
                }
            }

            @Override
            public void onADClick() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward click");
                RewardVideoADListener rewardVideoADListener = delegate;
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onADClick();
                }
            }

            @Override
            public void onADShow() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, gdt reward show");
                // Looks up whatever entry is currently cached for the codeId, and forwards events
                // to its listener from then on.
                CachedGdtAd cachedGdtAd = gdtCache.get(codeId);
                if (cachedGdtAd != null) {
                    RewardVideoADListener rewardVideoADListener = cachedGdtAd.gdtListener;
                    if (rewardVideoADListener != null) {
                        delegate = rewardVideoADListener;
                        rewardVideoADListener.onADShow();
                    }
                }
            }

            @Override
            public void onError(AdError adError) {
                StringBuilder sb = new StringBuilder();
                sb.append("tttttttttttttttttbbbbbbbbbbb, gdt reward err = ");
                sb.append(adError.getErrorMsg());
                System.out.println(sb.toString());
                // Fails and marks not ready each waiting request, then drops the cached entry and
                // passes the error to its listener if one is set.
                List<PendingAdRequest> waiting = gdtPending.remove(codeId);
                if (waiting != null && !waiting.isEmpty()) {
                    Iterator<PendingAdRequest> it = waiting.iterator();
                    while (it.hasNext()) {
                        PendingAdRequest pendingAdRequest = it.next();
                        ((AdResultResponder) pendingAdRequest.responder).onFailure();
                        ((AdCacheManager) NativeAdUtil.adManager).setAdReady(pendingAdRequest.request.id, false);
                    }
                }
                CachedGdtAd cachedGdtAd = gdtCache.remove(codeId);
                if (cachedGdtAd != null) {
                    RewardVideoADListener rewardVideoADListener = cachedGdtAd.gdtListener;
                    if (rewardVideoADListener != null) {
                        rewardVideoADListener.onError(adError);
                    }
                }
            }
        });
        newCachedAd.gdtAd = newRewardVideoAD;
        newRewardVideoAD.loadAD();
    }

    /**
     * Follows the same cache, join-or-start flow as loadGdtAd, with time-based expiry instead of
     * the SDK's shown and expiry checks.
     */
    public final void loadSnsAd(AdItem adItem, AdCallback abstractAdCallback) {
        String sdkNames = AdSdk.sdkNames;
        String sdkName = "snssdk";
        if (!sdkNames.contains(sdkName)) {
            AdResultResponder adResultResponder = (AdResultResponder) abstractAdCallback;
            adResultResponder.onFailure();
            return;
        }
        final String codeId = adItem.codeId;
        // Expiry runs before the lookup, so an ad older than 30 minutes triggers a new load.
        clearExpiredSnsAd(codeId);
        if (snsCache.get(codeId) != null) {
            ((AdResultResponder) abstractAdCallback).onSuccess();
            return;
        }
        List<PendingAdRequest> pending = snsPending.get(codeId);
        if (pending != null) {
            pending.add(new PendingAdRequest(adItem, abstractAdCallback));
            return;
        }
        List<PendingAdRequest> newPending = new ArrayList<>();
        snsPending.put(codeId, newPending);
        newPending.add(new PendingAdRequest(adItem, abstractAdCallback));
        // The SDK is initialised with the first item's appId; later items with other appIds reuse
        // that setup.
        if (!snsInitialized) {
            System.out.println("tttttttttttttttttbbbbbbbbbbb, sns init");
            TTAdSdk.init(AdSdk.appContext, new TTAdConfig.Builder().appId(adItem.appId).useTextureView(true).appName(AdSdk.appLabel).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(AppUtils.isDebuggable()).titleBarTheme(0).directDownloadNetworkType(4).supportMultiProcess(false).build());
            snsInitialized = true;
        }
        TTAdSdk.getAdManager().createAdNative(AdSdk.appContext).loadRewardVideoAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setRewardName("金币").setRewardAmount(3).setUserID("").setOrientation(1).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                StringBuilder sb = new StringBuilder();
                sb.append("tttttttttttttttttbbbbbbbbbbb, sns reward load error = ");
                sb.append(message);
                System.out.println(sb.toString());
                // Fails and marks not ready each waiting request; nothing is cached, so the next
                // request loads again.
                List<PendingAdRequest> waiting = snsPending.remove(codeId);
                if (waiting != null && !waiting.isEmpty()) {
                    Iterator<PendingAdRequest> it = waiting.iterator();
                    while (it.hasNext()) {
                        PendingAdRequest pendingAdRequest = it.next();
                        ((AdResultResponder) pendingAdRequest.responder).onFailure();
                        ((AdCacheManager) NativeAdUtil.adManager).setAdReady(pendingAdRequest.request.id, false);
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, sns reward cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, sns reward loaded");
                // After answering the waiters, the ad is cached with the current time, replacing
                // any older entry.
                List<PendingAdRequest> waiting = snsPending.remove(codeId);
                if (waiting != null && !waiting.isEmpty()) {
                    Iterator<PendingAdRequest> it = waiting.iterator();
                    while (it.hasNext()) {
                        ((AdResultResponder) it.next().responder).onSuccess();
                    }
                }
                snsCache.remove(codeId);
                snsCache.put(codeId, new CachedSnsAd(rewardVideoAd, System.currentTimeMillis()));
            }
        });
    }

    
    /**
     * For example, cachedAt 1000000 and a current time of 2900001 give a difference of 1900001,
     * above 1800000, so the entry is removed. An entry with cachedAt 0 or below never expires
     * here.
     */
    public void clearExpiredSnsAd(String codeId) {
        if (snsCache.get(codeId) != null) {
            long cacheTime = snsCache.get(codeId).cachedAt;
            if (cacheTime > 0 && System.currentTimeMillis() - cacheTime > 30 * 60 * 1000) {
                System.out.println("tttttttttttttttttbbbbbbbbbbb, sns clear cached object");
                snsCache.remove(codeId);
            }
        }
    }
}
