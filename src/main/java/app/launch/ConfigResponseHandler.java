/*
 * Parses a JSON response body and copies selected fields into AdStore preferences, then has
 * WebConfig reload them. Only a 200 status is handled, and the error callback does nothing. City,
 * list, script and flag fields are each written only when present, so a key missing from a reply
 * keeps its stored value.
 */
package app.launch;

import ads.db.AdStore;
import ads.db.WebConfig;
import app.boot.AdSdk;
import app.util.StringUtils;
import net.jalvovia.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the IP refresh answer (IpRefreshTask): keeps the located city and stores the server, scheme
 * and page settings that WebConfig reads, then reloads WebConfig.
 */
public class ConfigResponseHandler implements ResponseListener {

    /**
     * Keys whose JSON arrays are stored as their JSON text; a key holding something other than an
     * array is skipped.
     */
    private static final String[] LISTS = {"server_ips", "server_opt_ips", "schemewhitelist"};
    private static final String[] SCRIPTS = {"queryiframejs", "queryhrefjs", "queryibkjs", "adscrolljs"};
    private static final String[] FLAGS = {"proxyControl", "debugControl", "adCoinTask", "fullWebClear"};

    @Override
    public void onResponse(int requestId, int httpStatusCode, int errorCode, Object error) {
    }

    @Override
    public void onResponse(int requestId, int httpStatusCode, Object data, Object param) {
        // Any other status leaves every stored setting as it was.
        if (httpStatusCode != 200) {
            return;
        }
        try {
            JSONObject json = new JSONObject((String) data);
            String city = json.optString("city");
            // An empty or absent city keeps the earlier city and its saved time.
            if (StringUtils.isNotEmpty(city)) {
                AdSdk.localCity = city;
                AdStore.setStringPref("local_city", city);
                AdStore.setLongPref("local_city_time", System.currentTimeMillis());
            }
            for (String key : LISTS) {
                JSONArray list = json.optJSONArray(key);
                if (list != null) {
                    AdStore.setStringPref(key, list.toString());
                }
            }
            for (String key : SCRIPTS) {
                if (json.has(key)) {
                    AdStore.setStringPref(key, json.getString(key));
                }
            }
            for (String key : FLAGS) {
                if (json.has(key)) {
                    AdStore.setBoolPref(key, json.getBoolean(key));
                }
            }
            // Reached only if every key was read; a getBoolean on a value it cannot read as a
            // boolean throws, which skips the reload but keeps the keys already written.
            WebConfig.loadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
