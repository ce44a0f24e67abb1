/*
 * Keeps the ad layer's persisted state: ad records in the AdRecord table, a cached setup-config
 * string backed by a private file, an in-memory task list, and typed wrappers around the
 * preferences from AdSdk.getPrefs. Record methods reach the shared AdDatabase through
 * AdSdk.appContext, so that context must be set before they run. The database and task-list
 * methods are static synchronized on AdStore. The preference helpers are not synchronized and
 * swallow exceptions, and their reads fall back to the given default. A record is inserted with
 * state 1, can move to state 2 or be deleted by id, and deleteOldAdRecords purges state-1 rows and
 * rows older than a day.
 */
package ads.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Environment;

import com.iBookStar.activityComm.DownloadService;
import com.iBookStar.adMgr.MTaskItem;

import app.support.lang.text.StringJoins;
import app.util.StringUtils;
import app.boot.AdSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStore {

    /**
     * In-memory login state that starts logged out with id 0 and an empty token; saveUserInfo
     * overwrites it.
     */
    public static class UserInfo {
        public long userId;
        public String token;
        public boolean isLogin;

        public UserInfo() {
            this.isLogin = false;
            this.userId = 0L;
            this.token = "";
        }
    }

    public static UserInfo userInfo = new UserInfo();
    /**
     * Cache for readSetupConfig, refreshed by saveSetupConfig.
     */
    public static String setupConfig = null;
    /**
     * Null means no task list has been set, and every task query then returns null.
     */
    public static List<MTaskItem> taskItems = null;

    /**
     * Optional text columns are left out when empty, so they stay NULL; findAdRecordByPackage
     * later reads them back as "" or null. returnId is stored as text, so 42 becomes "42". Returns
     * the new row id, or -1 when building or inserting the row fails.
     */
    public static synchronized long insertAdRecord(DownloadService.DownloadTask adRecord) {
        long result = -1L;
        ContentValues values;
        try {
            values = new ContentValues();
            values.put("url", adRecord.url);
            if (StringUtils.isNotEmpty(adRecord.packageName)) {
                values.put("package", adRecord.packageName);
            }
            if (StringUtils.isNotEmpty(adRecord.className)) {
                values.put("class", adRecord.className);
            }
            if (StringUtils.isNotEmpty(adRecord.action)) {
                values.put("taction", adRecord.action);
            }
            values.put("name", adRecord.name);
            values.put("return_id", String.valueOf(adRecord.returnId));
            // New rows start at state 1, the value that hasPendingAdRecord and deleteOldAdRecords
            // match on.
            values.put("state", 1);
            // Wall-clock milliseconds, compared against the one-day cutoff in deleteOldAdRecords.
            values.put("timestamp", System.currentTimeMillis());
            if (StringUtils.isNotEmpty(adRecord.cpdUrls)) {
                values.put("cpd_urls", adRecord.cpdUrls);
            }
            if (StringUtils.isNotEmpty(adRecord.cpaUrls)) {
                values.put("cpa_urls", adRecord.cpaUrls);
            }
            if (StringUtils.isNotEmpty(adRecord.cppdUrls)) {
                values.put("cppd_urls", adRecord.cppdUrls);
            }
            if (StringUtils.isNotEmpty(adRecord.clickId)) {
                values.put("click_id", adRecord.clickId);
            }

            result = AdDatabase.getInstance(AdSdk.appContext).insert("AdRecord", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the newest matching record, since ORDER BY id DESC LIMIT 0,1 keeps only the highest
     * id. Returns null when no row matches or a read fails. Only id, return_id, class, taction,
     * timestamp, state, cpa_urls and click_id are read from the row.
     */
    public static synchronized DownloadService.DownloadTask findAdRecordByPackage(String pkgName) {
        AdDatabase.QueryCursor cursor = null;
        DownloadService.DownloadTask adRecord = null;

        try {
            cursor = AdDatabase.getInstance(AdSdk.appContext).rawQuery("SELECT * FROM AdRecord WHERE package = ? ORDER BY id DESC LIMIT 0,1", new String[]{pkgName});
            if (cursor.cursor.moveToNext()) {
                adRecord = new DownloadService.DownloadTask();
                int columnIndex = cursor.cursor.getColumnIndex("id");
                adRecord.recordId = cursor.cursor.getLong(columnIndex);
                // return_id is a TEXT column read with getLong, so SQLite converts stored numeric
                // text such as "42" to 42.
                columnIndex = cursor.cursor.getColumnIndex("return_id");
                if (cursor.cursor.isNull(columnIndex)) {
                    adRecord.returnId = 0L;
                } else {
                    adRecord.returnId = cursor.cursor.getLong(columnIndex);
                }

                // Taken from the argument, which the WHERE clause guarantees equals the row's
                // package.
                adRecord.packageName = pkgName;
                columnIndex = cursor.cursor.getColumnIndex("class");
                adRecord.className = cursor.getStringOr(columnIndex, "");
                columnIndex = cursor.cursor.getColumnIndex("taction");
                adRecord.action = cursor.getStringOr(columnIndex, "");
                columnIndex = cursor.cursor.getColumnIndex("timestamp");
                if (cursor.cursor.isNull(columnIndex)) {
                    adRecord.timestamp = 0L;
                } else {
                    adRecord.timestamp = cursor.cursor.getLong(columnIndex);
                }

                columnIndex = cursor.cursor.getColumnIndex("state");

                if (cursor.cursor.isNull(columnIndex)) {
                    adRecord.state = 0;
                } else {
                    adRecord.state = cursor.cursor.getInt(columnIndex);
                }


                columnIndex = cursor.cursor.getColumnIndex("cpa_urls");
                // Unlike class, taction and click_id, this falls back to null rather than "", so
                // callers must null-check it.
                adRecord.cpaUrls = cursor.getStringOr(columnIndex, null);
                columnIndex = cursor.cursor.getColumnIndex("click_id");
                adRecord.clickId = cursor.getStringOr(columnIndex, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards a partly filled record so that a read failure looks the same as no match.
            adRecord = null;
        } finally {
            if (cursor != null) {
                // Closes the cursor on both success and failure, since QueryCursor has no close
                // method of its own.
                cursor.cursor.close();
            }
        }
        return adRecord;
    }

    public static synchronized void saveSetupConfig(String configJson) {
        // The cache is set before the write, so readSetupConfig returns the new value even if
        // writing the file fails.
        setupConfig = configJson;
        saveFileSafely(AdSdk.appContext, "ibk_setup_config.json", configJson);
    }

    public static synchronized String readSetupConfig() {
        String configJson;

        // A cached value is served only when StringUtils.isNotEmpty accepts it; otherwise the file
        // is read again.
        if (StringUtils.isNotEmpty(setupConfig)) {
            return setupConfig;
        } else {
            configJson = null;
            Context context = AdSdk.appContext;
            FileInputStream fileInputStream = null;

            try {
                fileInputStream = context.openFileInput("ibk_setup_config.json");
                // For a local file, available() gives the remaining byte count, which sizes the
                // buffer. A missing or empty file leaves configJson null.
                int fileSize = fileInputStream.available();
                if (fileSize > 0) {
                    byte[] buffer = new byte[fileSize];

                    while (fileInputStream.read(buffer) != -1) {
                    }

                    // Decodes with the platform default charset, matching getBytes in
                    // saveFileSafely.
                    configJson = new String(buffer);
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

            }

            setupConfig = configJson;
            return configJson;
        }
    }

    public static synchronized void deleteOldAdRecords() {
        try {
            // Deletes every state-1 row plus every row older than 24 hours (24 × 60 × 60 × 1000 =
            // 86400000 ms). For example, when now is 100000000 the cutoff is 13600000. A NULL
            // timestamp never satisfies the < comparison.
            AdDatabase.getInstance(AdSdk.appContext).execSQL(String.format("DELETE FROM AdRecord WHERE state == 1 OR timestamp < %d", System.currentTimeMillis() - 86400000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void markAdRecordCompleted(long recordId) {
        try {
            // The id is a long formatted with %d, so it cannot carry quotes into the SQL.
            AdDatabase.getInstance(AdSdk.appContext).execSQL(String.format("UPDATE AdRecord SET state = 2 WHERE id = %d", recordId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static synchronized void updateAdRecordPackage(long recordId, String pkgName) {
        try {
            // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so a'b
            // becomes 'a''b'. String.valueOf turns a null package into the text "null", not SQL
            // NULL.
            AdDatabase.getInstance(AdSdk.appContext).execSQL(String.format("UPDATE AdRecord SET package = %s WHERE id = %d", DatabaseUtils.sqlEscapeString(String.valueOf(pkgName)), recordId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the in-memory userInfo at once, then stores a JSON copy under "userInfo2" with null
     * strings replaced by "". userName, displayName and imgUrl are kept only in that JSON. Unlike
     * the record methods, this is not synchronized.
     */
    public static void saveUserInfo(long uid, String token, String userName, String displayName, String imgUrl, boolean isLogin) {
        userInfo.userId = uid;
        userInfo.token = token;
        userInfo.isLogin = isLogin;

        try {
            JSONObject userObj = new JSONObject();
            userObj.put("userId", uid);
            userObj.put("token", token == null ? "" : token);
            userObj.put("userName", userName == null ? "" : userName);
            userObj.put("displayName", displayName == null ? "" : displayName);
            userObj.put("imgUrl", imgUrl == null ? "" : imgUrl);
            userObj.put("isLogin", isLogin);
            setStringPref("userInfo2", userObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized boolean hasPendingAdRecord(String url) {
        AdDatabase.QueryCursor cursor = null;

        try {
            cursor = AdDatabase.getInstance(AdSdk.appContext).rawQuery("SELECT id FROM AdRecord WHERE url = ? AND state == 1", new String[]{url});
            // True when at least one state-1 row has this exact URL. False when none match or the
            // query fails.
            return cursor.cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.cursor.close();
            }
        }

        return false;
    }

    public static synchronized void deleteAdRecord(long recordId) {
        try {
            AdDatabase.getInstance(AdSdk.appContext).execSQL(String.format("DELETE FROM AdRecord WHERE id = %d", recordId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getIntPref(String key, int defaultValue) {
        int result;
        try {
            // Any failure falls back to the default, including a ClassCastException when the key
            // holds another type.
            result = AdSdk.getPrefs().getInt(key, defaultValue);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static long getLongPref(String key, long defaultValue) {
        long result;
        try {
            result = AdSdk.getPrefs().getLong(key, defaultValue);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Returns the first task in list order that matches. Type 0 accepts any skipType, and the task
     * must not be a big pack, not complete, and have a positive taskCount. For example, type 2
     * passes over a task whose skipType is 1.
     */
    public static synchronized MTaskItem findAvailableTask(int type) {
        if (taskItems == null) return null;

        for (int i = 0; i < taskItems.size(); i++) {
            MTaskItem task = taskItems.get(i);
            if ((type == 0 || type == task.getSkipType()) && task.getBigPack() != 1 && task.getComplete() != 1 && task.getTaskCount() > 0) {
                return task;
            }
        }
        return null;
    }

    public static String getStringPref(String key, String defaultValue) {
        String result;
        try {
            result = AdSdk.getPrefs().getString(key, defaultValue);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    // Writes to a ".bak" file first and then, once it is written whole, moves it over the target file
    public static void saveFileSafely(Context context, String filename, String content) {
        // For example, "ibk_setup_config.json" is written first as "ibk_setup_config.json.bak".
        String tmpFilename = StringJoins.concat(filename, ".bak");
        FileOutputStream fileOutputStream = null;
        boolean written = false;

        try {
            // MODE_PRIVATE truncates any leftover .bak file from an earlier attempt.
            fileOutputStream = context.openFileOutput(tmpFilename, Context.MODE_PRIVATE);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                // The rename happens only after a complete write, so a failed write leaves the
                // target file as it was.
                if (written) {
                    File tmpFile = context.getFileStreamPath(tmpFilename);
                    File targetFile = context.getFileStreamPath(filename);
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                    // If renameTo fails, the .bak file stays and the target keeps its old content.
                    if (tmpFile.renameTo(targetFile)) {
                        tmpFile.delete();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public static void setFloatPref(String key, float value) {
        try {
            // apply() writes in the background, so a failed write goes unnoticed here.
            AdSdk.getPrefs().edit().putFloat(key, value).apply();
        } catch (Exception ignored) {
        }

    }

    public static synchronized void setTaskItems(List<MTaskItem> items) {
        // Keeps the caller's list by reference, so later changes the caller makes to it are seen
        // by the task queries.
        taskItems = items;
    }

    public static void removePrefs(String... keys) {
        try {
            // With keys given, all of them are removed in one edit. With null or no keys, every
            // preference in the file is cleared, so removePrefs() with no arguments wipes
            // everything.
            if (keys != null && keys.length != 0) {
                SharedPreferences.Editor editor = AdSdk.getPrefs().edit();
                String[] keyArray = keys;
                int keyLength = keys.length;

                for (int i = 0; i < keyLength; ++i) {
                    String key = keyArray[i];
                    editor.remove(key);
                }

                editor.apply();
            } else {
                AdSdk.getPrefs().edit().clear().apply();

            }
        } catch (Exception ignored) {
        }

    }

    public static boolean getBoolPref(String key, boolean defaultValue) {
        try {
            return AdSdk.getPrefs().getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getDownloadDir() {
        // Builds "<external storage root>/download"; for example, /storage/emulated/0 gives
        // /storage/emulated/0/download.
        return StringJoins.appendToString(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()), File.separator, "download");
    }

    public static void setIntPref(String key, int value) {
        try {
            AdSdk.getPrefs().edit().putInt(key, value).apply();
        } catch (Exception ignored) {
        }

    }

    public static void setLongPref(String key, long value) {
        try {
            AdSdk.getPrefs().edit().putLong(key, value).apply();
        } catch (Exception ignored) {
        }

    }

    public static void setStringPref(String key, String value) {
        try {
            AdSdk.getPrefs().edit().putString(key, value).apply();
        } catch (Exception ignored) {
        }
    }

    public static void setBoolPref(String key, boolean value) {
        try {
            AdSdk.getPrefs().edit().putBoolean(key, value).apply();
        } catch (Exception ignored) {
        }
    }

    public static synchronized void clearTaskItems() {
        taskItems = null;
    }

    /**
     * Only tasks with bigPack 0 and skipType 1 count. Index 0 sums taskCount and index 1 sums
     * totalTaskCount, so tasks (3, 5) and (2, 4) give {5, 9}. Returns null when no list is set,
     * and {0, 0} when nothing matches.
     */
    public static synchronized int[] getTaskTotals() {
        if (taskItems == null) return null;

        int awardTotalCount = 0;
        int bigPackTotal = 0;
        for (int i = 0; i < taskItems.size(); i++) {
            MTaskItem task = taskItems.get(i);
            if (task.getBigPack() == 0 && task.getSkipType() == 1) {
                awardTotalCount += task.getTaskCount();
                bigPackTotal += task.getTotalTaskCount();
            }
        }

        return new int[]{awardTotalCount, bigPackTotal};
    }

    /**
     * Checks only the final entry and returns it when it is an incomplete big pack with a positive
     * taskCount.
     */
    public static synchronized MTaskItem getLastTask() {
        if (taskItems == null || taskItems.isEmpty()) return null;

        MTaskItem task = taskItems.get(taskItems.size() - 1);
        if (task.getBigPack() == 1 && task.getComplete() == 0 && task.getTaskCount() > 0) {
            return task;
        }

        return null;
    }
}
