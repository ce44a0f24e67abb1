package ads.db;

import android.net.Uri;

import app.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class WebConfig {
    /**
     * Volatile so that the unlocked null checks in the getters see a value another thread has
     * published.
     */
    public static volatile String serverUrl = null;
    public static volatile String speedUrl = null;
    /**
     * Replaced as a whole set, never changed in place, so a reader sees either the old set or the
     * new one.
     */
    public static volatile Set<String> schemeWhitelist = new HashSet<>();
    public static boolean proxyControl = true;
    public static boolean adCoinTask = false;
    public static boolean fullWebClear = false;
    public static boolean debugControl = true;
    /**
     * Default script, replaced by a non-empty "queryiframejs" preference. It gathers the rect and
     * data attributes of each .ibk-container element and passes them as JSON, together with the
     * first .scroll-content element's scrollHeight, to window.Client.getIframes.
     */
    public static String iframeRectScript = "var Helper = (function () {\n" +
            "        var CONTAINER_NAME = '.ibk-container';\n" +
            "        return {\n" +
            "          _queryElRects: function (selector) {\n" +
            "            var ads = document.querySelectorAll(selector);\n" +
            "            var results = [];\n" +
            "            for (var i = 0; i < ads.length; i++) {\n" +
            "              var el = ads[i];\n" +
            "              var rect=el.getBoundingClientRect();\n" +
            "              var rectObj={\n" +
            "                width:rect.width,\n" +
            "                height:rect.height,\n" +
            "                top:rect.top,\n" +
            "                right:rect.right,\n" +
            "                bottom:rect.bottom,\n" +
            "                left:rect.left\n" +
            "              };\n" +
            "              results.push({\n" +
            "                rect:rectObj,\n" +
            "                params:el.dataset\n" +
            "              });\n" +
            "            }\n" +
            "            return results;\n" +
            "          },\n" +
            "          queryIBKAdContainer: function () {\n" +
            "            return this._queryElRects(CONTAINER_NAME);\n" +
            "          },\n" +
            "          postToClient: function (rects) {\n" +
            "            try {\n" +
            "              var jsonStr = JSON.stringify(rects);\n" +
            "              console.log(rects);\n" +
            "              window.Client.getIframes(jsonStr, document.getElementsByClassName('scroll-content')[0].scrollHeight);\n" +
            "            } catch (e) {\n" +
            "              console.error(e);\n" +
            "            }\n" +
            "          },\n" +
            "          run: function () {\n" +
            "            var results = this.queryIBKAdContainer();\n" +
            "            this.postToClient(results);\n" +
            "          }\n" +
            "        }\n" +
            "      })();\n" +
            "Helper.run();";
    /**
     * Default script, replaced by a non-empty "queryhrefjs" preference. It sends every link's href
     * and bounding rect as JSON to window.Client.getHrefs, and only does so when window.Client
     * exists.
     */
    public static String hrefScript = "var Helper=(function(){\n" +
            "    return {\n" +
            "      queryAllLinkAndPos:function(){\n" +
            "        var $links=document.querySelectorAll('a');\n" +
            "        var links=[].slice.call($links);\n" +
            "        return links.map(function($linkEl){\n" +
            "          var rect=$linkEl.getBoundingClientRect();\n" +
            "          var rectObj={\n" +
            "            width:rect.width,\n" +
            "            height:rect.height,\n" +
            "            top:rect.top,\n" +
            "            right:rect.right,\n" +
            "            bottom:rect.bottom,\n" +
            "            left:rect.left\n" +
            "          };\n" +
            "          return {\n" +
            "            href:$linkEl.getAttribute('href'),\n" +
            "            pos:rectObj\n" +
            "          };\n" +
            "        });\n" +
            "      },\n" +
            "      sendToClient:function(links){\n" +
            "        links=links||[];\n" +
            "        window.Client&&window.Client.getHrefs(JSON.stringify(links));\n" +
            "      }\n" +
            "    }\n" +
            "  })();\n" +
            "  var results=Helper.queryAllLinkAndPos();\n" +
            "  Helper.sendToClient(results);";
    /**
     * Reports to window.Client.isIBK whether any .ibk-container element is present.
     */
    public static String ibkCheckScript = "window.Client&&window.Client.isIBK(!!document.querySelector('.ibk-container'));";
    /**
     * A format template whose %s takes the vertical offset, so String.format(scrollScript, 300)
     * scrolls to (0, 300).
     */
    public static String scrollScript = "document.getElementsByClassName('scroll-content')[0].scrollTo(0, %s);";

    public WebConfig() {
    }

    public static String getServerUrl() {
        // The check inside the lock stops a second load when another thread finished loading while
        // this one waited. loadConfig locks the same class monitor, and that lock is reentrant.
        if (serverUrl == null) {
            synchronized (WebConfig.class) {
                if (serverUrl == null) loadConfig();
            }
        }

        return serverUrl;
    }

    public static boolean isSchemeAllowed(String link) {
        try {
            Uri uri = Uri.parse(link);
            String scheme = uri.getScheme();
            return schemeWhitelist.contains(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getSpeedUrl() {
        if (speedUrl == null) {
            synchronized (WebConfig.class) {
                if (speedUrl == null) loadConfig();
            }
        }

        return speedUrl;
    }

    /**
     * All preference reads share one try block, so a malformed array stops everything after it.
     * For example, a bad "server_opt_ips" keeps the parsed server URLs but leaves the whitelist,
     * flags and scripts at their previous values, and the speed URL falls back to the default.
     */
    public static synchronized void loadConfig() {
        String iframeJs = null;
        String hrefJs = null;
        String ibkJs = null;
        String adscrollJs = null;
        String[] serverUrls = null;
        String[] speedUrls = null;
        try {
            String raw = AdStore.getStringPref("server_ips", "[]");
            JSONArray array = new JSONArray(raw);
            if (array.length() > 0) {
                serverUrls = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    raw = array.getString(i);
                    if (!raw.startsWith("http")) {
                        raw = "https://" + raw;
                    }
                    serverUrls[i] = raw;
                }
            }

            raw = AdStore.getStringPref("server_opt_ips", "[]");
            array = new JSONArray(raw);
            if (array.length() > 0) {
                speedUrls = new String[array.length()];

                for (int ix = 0; ix < array.length(); ix++) {
                    raw = array.getString(ix);
                    if (!raw.startsWith("http")) {
                        raw = "https://" + raw;
                    }
                    speedUrls[ix] = raw;
                }
            }

            Set<String> whitelist = new HashSet<>();
            raw = AdStore.getStringPref("schemewhitelist", "[]");
            array = new JSONArray(raw);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    whitelist.add(array.getString(i));
                }
            }
            WebConfig.schemeWhitelist = whitelist;

            iframeJs = AdStore.getStringPref("queryiframejs", null);
            hrefJs = AdStore.getStringPref("queryhrefjs", null);
            ibkJs = AdStore.getStringPref("queryibkjs", null);
            adscrollJs = AdStore.getStringPref("adscrolljs", null);
            WebConfig.proxyControl = AdStore.getBoolPref("proxyControl", true);
            WebConfig.debugControl = AdStore.getBoolPref("debugControl", true);
            WebConfig.adCoinTask = AdStore.getBoolPref("adCoinTask", false);
            WebConfig.fullWebClear = AdStore.getBoolPref("fullWebClear", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or empty preference keeps the current script.
        if (StringUtils.isNotEmpty(iframeJs)) {
            iframeRectScript = iframeJs;
        }

        if (StringUtils.isNotEmpty(hrefJs)) {
            hrefScript = hrefJs;
        }

        if (StringUtils.isNotEmpty(ibkJs)) {
            ibkCheckScript = ibkJs;
        }

        if (StringUtils.isNotEmpty(adscrollJs)) {
            scrollScript = adscrollJs;
        }

        if (serverUrls == null || serverUrls.length <= 0) {
            serverUrls = new String[]{"https://api.service.example"};
        }

        // Math.random() lies in [0, 1), so the truncated product is always a valid index; with 3
        // URLs, 0.7 gives 2.1, which becomes index 2.
        serverUrl = serverUrls[(int) (Math.random() * (double) serverUrls.length)];
        if (speedUrls == null || speedUrls.length <= 0) {
            speedUrls = new String[]{"https://fast.service.example"};
        }

        speedUrl = speedUrls[(int) (Math.random() * (double) speedUrls.length)];
    }
}
