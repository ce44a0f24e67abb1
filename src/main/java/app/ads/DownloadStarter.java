/*
 * Handles the JSON response to a request for a download ad and, when it succeeds, starts
 * DownloadService to fetch the file. The listener is built with the ad's title, file URL, target
 * app package, class and action, a report id and three optional JSON arrays of report URLs, and
 * these are passed on as intent extras. The response supplies the real download link and a click
 * id. The title, or a name derived from the file URL, becomes the download's name. The overload
 * that takes a status and a reason has an empty body.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import com.iBookStar.activityComm.DownloadService;

import ads.db.AdStore;
import app.util.StringUtils;
import net.jalvovia.Md5Util;
import net.jalvovia.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadStarter implements ResponseListener {
    public final String title;
    public final String fileUrl;
    public final Context context;
    public final String packageName;
    public final String className;
    public final String action;
    public final long reportId;
    public final JSONArray cppdReportUrls;
    public final JSONArray cpdReportUrls;
    public final JSONArray cpaReportUrls;

    public DownloadStarter(String title, String fileUrl, Context context, String packageName,
            String className, String action, long reportId, JSONArray cppdReportUrls,
            JSONArray cpdReportUrls, JSONArray cpaReportUrls) {
        this.title = title;
        this.fileUrl = fileUrl;
        this.context = context;
        this.packageName = packageName;
        this.className = className;
        this.action = action;
        this.reportId = reportId;
        this.cppdReportUrls = cppdReportUrls;
        this.cpdReportUrls = cpdReportUrls;
        this.cpaReportUrls = cpaReportUrls;
    }

    @Override
    public void onResponse(int requestId, int statusCode, Object response, Object tag) {
        // Only HTTP 200 continues; every other status returns before parsing.
        if (statusCode != 200) {
            return;
        }

        try {
            // The response must be a String of JSON; any other type or malformed text throws, is
            // caught below, and no download starts.
            JSONObject root = new JSONObject((String) response);
            // A nonzero ret stops here, while a missing ret defaults to 0 and is treated as
            // success.
            if (root.optInt("ret", 0) != 0) {
                return;
            }

            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return;
            }

            // optString falls back to an empty string, so a missing dstlink produces an empty
            // download URL rather than an exception.
            String targetUrl = data.optString("dstlink");
            String clickId = data.optString("clickid");

            // A blank title makes a name from the URL: one ending in /dir/App.APK yields App.APK,
            // since the .apk test is case-insensitive but the original case is kept. A URL without
            // that suffix, or without any slash, yields the MD5 of the whole URL plus .apk.
            String fileName = title;
            if (StringUtils.isEmpty(fileName)) {
                // fileUrl must not be null when the title is blank, or toLowerCase throws, the
                // exception is caught, and nothing starts.
                if (!fileUrl.toLowerCase().endsWith(".apk")) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(Md5Util.md5(fileUrl));
                    builder.append(".apk");
                    fileName = builder.toString();
                } else {
                    int separator = fileUrl.lastIndexOf('/');
                    if (separator != -1) {
                        fileName = fileUrl.substring(separator + 1);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append(Md5Util.md5(fileUrl));
                        builder.append(".apk");
                        fileName = builder.toString();
                    }
                }
            }

            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("title", fileName);
            intent.putExtra("downurl", targetUrl);
            intent.putExtra("path", AdStore.getDownloadDir());
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_class", className);
            intent.putExtra("app_action", action);
            intent.putExtra("reportid", reportId);
            if (clickId != null) {
                intent.putExtra("click_id", clickId);
            }
            // Each report-URL array is sent as its JSON text, and only when present; a null array
            // adds no extra.
            if (cppdReportUrls != null) {
                intent.putExtra("cppd_report_urls", cppdReportUrls.toString());
            }
            if (cpdReportUrls != null) {
                intent.putExtra("cpd_report_urls", cpdReportUrls.toString());
            }
            if (cpaReportUrls != null) {
                intent.putExtra("cpa_report_urls", cpaReportUrls.toString());
            }
            // The service is started from the listener's stored context; any failure in this block
            // is only printed.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int requestId, int status, int reason, Object payload) {
    }
}
