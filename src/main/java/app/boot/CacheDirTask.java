/*
 * Points AdSdk.cacheDirPath at a hidden folder at the external storage root, creates it, and
 * purges old files through AdSdk.deleteStaleFiles.
 */
package app.boot;

import android.os.Environment;

import java.io.File;

/**
 * 缓存目录
 */
public final class CacheDirTask implements Runnable {

    @Override
    public void run() {
        try {
            AdSdk.cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ibkcache/";

            // Child "a" only serves to reach the folder; the path is published before mkdirs, so
            // it is set even when creation fails.
            File dir = new File(AdSdk.cacheDirPath + "a");
            dir.getParentFile().mkdirs();

            AdSdk.deleteStaleFiles(dir.getParentFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
