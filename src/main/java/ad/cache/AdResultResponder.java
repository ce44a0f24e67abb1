/*
 * Collects the outcome of one ad load into a result shared with other requests, and reports that
 * result once the last pending request finishes. Each responder removes its own request from
 * pendingRequests; whichever one leaves the list empty builds resultJson and passes its text to
 * the callback. onSuccess caches the item in one of the manager's caches and adds its ad JSON to
 * adsArray. onFailure records the item's source in failedArray.
 */
package ad.cache;

import com.iBookStar.views.CommonWebView;
import com.iBookStar.views.NativeAdUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResultResponder extends RewardVideoManager.AbstractAdCallback {

    public final AdCacheManager manager;
    /**
     * Requests still awaiting an answer; an empty list after removal is the signal to report.
     */
    public final List pendingRequests;
    public final AdItem request;
    public final int cacheType;
    public final JSONArray adsArray;
    public final JSONObject adJson;
    public final JSONObject resultJson;
    public final NativeAdUtil.ResultCallback callback;
    public final JSONArray failedArray;

    /**
     * Returns early without reporting while other requests are pending, when the callback is null,
     * or when any step throws.
     */
    public void onSuccess() {
        NativeAdUtil.ResultCallback resultCallback;
        String json;
        try {
            // The removal must come before the emptiness check, or the last responder would still
            // see itself pending and never report.
            pendingRequests.remove(request);
            // a positive cache type selects the manager's secondary cache
            (cacheType > 0 ? manager.secondaryCache : manager.primaryCache).put(request.id, request);
            adsArray.put(adJson);
            if (!pendingRequests.isEmpty()) {
                return;
            }
            resultJson.put("ads", adsArray);
            if (callback == null) {
                return;
            }
            resultCallback = callback;
            json = resultJson.toString();
        } catch (Throwable th) {
            return;
        }
        // Exceptions thrown by onResult are swallowed, so a failing callback cannot break the
        // responder.
        NativeAdUtil.ResultCallback webViewAdCallback = (CommonWebView.JsBridge.WebViewAdCallback) resultCallback;
        try {
            webViewAdCallback.onResult(json);
        } catch (Throwable th) {
        }
    }

    /**
     * Reports ads if any request succeeded, otherwise resultCode "999" with the failed sources.
     * For example, if one of two requests succeeds and the other fails last, "ads" holds one entry
     * and "fas" is omitted.
     */
    public void onFailure() {
        NativeAdUtil.ResultCallback resultCallback;
        String json;
        try {
            failedArray.put(request.source);
            pendingRequests.remove(request);
            if (!pendingRequests.isEmpty()) {
                return;
            }
            if (adsArray.length() > 0) {
                resultJson.put("ads", adsArray);
            } else if (failedArray.length() > 0) {
                resultJson.put("resultCode", "999");
                resultJson.put("fas", failedArray);
            }
            if (callback == null) {
                return;
            }
            resultCallback = callback;
            json = resultJson.toString();
        } catch (Throwable th) {
            return;
        }
        NativeAdUtil.ResultCallback webViewAdCallback = (CommonWebView.JsBridge.WebViewAdCallback) resultCallback;
        try {
            webViewAdCallback.onResult(json);
        } catch (Throwable th) {
        }
    }

    public AdResultResponder(AdCacheManager manager, List pendingRequests, AdItem request, int cacheType, JSONArray adsArray, JSONObject adJson, JSONObject resultJson, NativeAdUtil.ResultCallback callback, JSONArray failedArray) {
        this.manager = manager;
        this.pendingRequests = pendingRequests;
        this.request = request;
        this.cacheType = cacheType;
        this.adsArray = adsArray;
        this.adJson = adJson;
        this.resultJson = resultJson;
        this.callback = callback;
        this.failedArray = failedArray;
    }
}
