/*
 * Opens or creates an app-private SQLite database and upgrades its schema to version 3 inside one
 * transaction. It then exposes one shared instance whose insert, raw-query and exec calls are
 * synchronized on that instance. Query results come back wrapped in QueryCursor, which adds a read
 * that turns SQL NULL into a caller-chosen default. Callers must close the wrapped cursor.
 */
package ads.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AdDatabase {
    /**
     * Filled lazily by getInstance, and it is public and not final.
     */
    public static AdDatabase instance;
    public final SQLiteDatabase db;

    public AdDatabase(Context context) {
        this.db = context.openOrCreateDatabase("ymads.db", Context.MODE_PRIVATE, null);
        int dbVersion = db.getVersion();
        // A new database reports version 0 and runs every step. Version 3 or higher skips the
        // block. For example, a stored version of 1 skips the AdRecord creation and runs cases 1
        // and 2.
        if (dbVersion < 3) {
            db.beginTransaction();
            // Each case falls through so that all later upgrade steps run as well
            switch (dbVersion) {
                case 0:
                    db.execSQL("CREATE TABLE IF NOT EXISTS AdRecord(" +
                            "id INTEGER PRIMARY KEY," +
                            "url TEXT NOT NULL," +
                            "package TEXT," +
                            "class TEXT," +
                            "taction TEXT," +
                            "name TEXT," +
                            "return_id TEXT," +
                            "state INTEGER DEFAULT 0," +
                            "cpd_urls TEXT," +
                            "cpa_urls TEXT," +
                            "cppd_urls TEXT," +
                            "click_id TEXT," +
                            "timestamp INTEGER)");

                case 1:
                    db.execSQL("CREATE TABLE IF NOT EXISTS TaskRecord(" +
                            "id INTEGER PRIMARY KEY," +
                            "taskId INTEGER," +
                            "adClickDeep INTEGER," +
                            "adDuration INTEGER," +
                            "channelCode TEXT," +
                            "coinRewardCount INTEGER," +
                            "complete INTEGER," +
                            "taskCount INTEGER," +
                            "description TEXT," +
                            "linkUrl TEXT," +
                            "name TEXT," +
                            "skipType INTEGER)");
                case 2:
                    // These ALTER statements have no IF NOT EXISTS guard, so they depend on the
                    // stored version matching the real schema.
                    db.execSQL("ALTER TABLE TaskRecord ADD COLUMN totalTaskCount INTEGER");
                    db.execSQL("ALTER TABLE TaskRecord ADD COLUMN bigPack INTEGER");
            }
            // Marking success before endTransaction makes the tables and the version bump commit
            // together; without this mark, endTransaction rolls everything back.
            db.setTransactionSuccessful();
            db.setVersion(3);
            db.endTransaction();
            // VACUUM cannot run inside a transaction, so it runs only after endTransaction.
            db.execSQL("VACUUM");
        }
    }

    /**
     * Synchronizing on the class ensures that concurrent first calls create only one instance. The
     * Context from the first call opens the database, and later Context arguments are ignored.
     */
    public static synchronized AdDatabase getInstance(Context context) {
        if (instance == null) instance = new AdDatabase(context);
        return instance;
    }

    public synchronized long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the SQLite insert fails.
        return db.insert(table, null, values);
    }

    /**
     * The returned cursor is open. Synchronization covers only running the query, not the later
     * reads, and the caller must close QueryCursor.cursor.
     */
    public synchronized QueryCursor rawQuery(String sql, String[] args) {
        return new QueryCursor(db.rawQuery(sql, args));
    }

    public synchronized void execSQL(String sql) {
        this.db.execSQL(sql);
    }

    public static final class QueryCursor {

        public Cursor cursor;

        public QueryCursor(Cursor cursor) {
            this.cursor = cursor;
        }

        /**
         * Lets each caller pick its own fallback per column, such as "" or null, instead of the
         * empty result that getString gives for NULL.
         */
        public String getStringOr(int columnIndex, String defaultStr) {
            if (cursor.isNull(columnIndex)) {
                return defaultStr;
            }
            return cursor.getString(columnIndex);
        }
    }
}
