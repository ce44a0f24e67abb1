/*
 * Stand-in for the iBookStar SDK's download service (the vendor SDK can't be had). It downloads
 * nothing; it carries DownloadTask, the download record that AdStore keeps in its AdRecord table.
 */
package com.iBookStar.activityComm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class DownloadTask {
        public long recordId;
        public String url;
        public String packageName;
        public String className;
        public String action;
        public String name;
        public long returnId;
        public int state;
        public String cpdUrls;
        public String cpaUrls;
        public String cppdUrls;
        public String clickId;
        public long timestamp;
    }
}
