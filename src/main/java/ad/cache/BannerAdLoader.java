/*
 * Acts as the response listener for banner ad requests, keeping the book context, the server-sent
 * timing values and the ad ids received so far. buildUrl composes the request URL for one ad id.
 * onResponse parses the reply, appends ids, updates publishId and intervalTime, and tells the
 * BannerCallback whether ids arrived. markRequestTime stamps the last request, and buildUrl
 * compares that stamp against intervalTime to set fetchads.
 */
package ad.cache;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.db.WebConfig;
import net.jalvovia.ResponseListener;
import app.util.StringUtils;

public class BannerAdLoader implements ResponseListener {
    public BannerCallback listener;
    public String channelCode;
    public long publishId;
    public long intervalTime;
    public long requestTime;
    public long bookId;
    public int bookStore;
    public String bookName;
    public String bookAuthor;
    /**
     * Ids accumulate across responses and are not cleared here; an entry that is not a number is
     * stored as -1.
     */
    public List<Long> adIds = new ArrayList<>();
    /**
     * Set when the body is empty or the ad list is missing or empty.
     */
    public boolean noAds = false;
    public boolean loading = false;
    /**
     * Starts at 1 and grows by one for each response that carries a non-empty ad list.
     */
    public int round = 1;
    public int retryCount = 0;
    public int adSlot;

    public BannerAdLoader(String channelCode, BannerCallback listener) {
        noAds = false;
        this.listener = listener;
        this.channelCode = channelCode;
    }

    public void markRequestTime(){
        requestTime = System.currentTimeMillis();
    }


    /**
     * A positive bookId sends id and store, for example "&book_id=12&book_store=3"; otherwise the
     * URL-encoded name goes out, plus the author only when it is non-empty.
     */
    public String buildUrl(long adId, boolean retry){
        StringBuilder sb=new StringBuilder(WebConfig.getServerUrl()+"/api/ad");
        sb.append("/getAdBanner/").append(adId);
        sb.append("?publish_id=").append(publishId).append("&ad_channal_code=").append(channelCode);
        if (bookId>0){
            sb.append("&book_id=").append(bookId).append("&book_store=").append(bookStore);
        }else {
            sb.append("&book_name=").append(URLEncoder.encode(bookName));
            if (StringUtils.isNotEmpty(bookAuthor))
                sb.append("&book_author=").append(URLEncoder.encode(bookAuthor));
        }
        // ads are fetched again once the interval since the last request has passed
        boolean needAd = ((System.currentTimeMillis() - requestTime) > intervalTime);
        // Before markRequestTime is called, requestTime is 0, so fetchads is 1. With the default
        // interval of 300000 ms, a call two minutes after markRequestTime gives fetchads=0.
        sb.append("&fetchads=").append( needAd? 1:0).append("&retry=").append(retry?1:0);
        return sb.toString();
    }

    @Override
    public void onResponse(int what, int code, Object result, Object extra) {
        if (what == 0) {
            if (code == 200) {
                int errorCode = -1;
                if (StringUtils.isEmpty((String) result)) {
                    noAds = true;
                } else {
                    try {
                        JSONObject json = new JSONObject((String) result);
                        json.optInt("feeAd", 1);
                        json.optInt("fre_type", 1);
                        json.optInt("frequency", 2);
                        publishId = json.optLong("publish_id", 0);
                        // The default is 5 minutes in milliseconds (300000) when the reply omits
                        // the field.
                        intervalTime = json.optLong("s_intervalTime", 5 * 60 * 1000);
                        JSONArray array = json.optJSONArray("ad_list");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                long adId = array.optLong(i, -1);
                                adIds.add(adId);
                            }
                            round++;
                            if (listener != null) {
                                listener.onResult(true);
                            }
                            // Setting errorCode to 0 keeps the check below from also sending
                            // onResult(false).
                            errorCode = 0;
                        }else {
                            noAds = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (errorCode != 0 && listener != null) {
                    listener.onResult(false);
                }
            } else {
                if (listener != null) {
                    listener.onResult(false);
                }
            }
            // Cleared for every what == 0 response, whether or not it succeeded.
            loading = false;
        }
    }

    @Override
    public void onResponse(int what, int code, int length, Object extra) {
    }


    /**
     * The argument is true only when the server supplied at least one ad id.
     */
    public static interface BannerCallback {
         void onResult(boolean fromRemote);
    }
}
