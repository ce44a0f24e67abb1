// Stand-in for LitePal's org.litepal.crud.DataSupport (no registry serves LitePal): each subclass is
// a SQLite table named after the class, with an "id" key and one column per int, long, boolean,
// String or List<String> field (a list is kept as JSON array text). Values go as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    /** The row's id; 0 until the object is saved or when it was not read from the table. */
    private long baseObjId;

    /** Inserts this object as a new row, or updates its row when it already has one. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(getClass(), db);
        ContentValues values = values(this, false);
        if (baseObjId > 0 && db.update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = db.insert(table, null, values);
        return baseObjId > 0;
    }

    /**
     * Writes this object's fields into every row matching the where clause (conditions[0], with
     * conditions[1..] for its '?'). Fields left at their default (null, 0, false) are not written.
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = values(this, true);
        if (values.size() == 0) return 0;
        return db.update(table(getClass(), db), values, whereClause(conditions), whereArgs(conditions));
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        return db.delete(table(type, db), whereClause(conditions), whereArgs(conditions));
    }

    public static <T extends DataSupport> List<T> findAll(Class<T> type) {
        return query(type, null, null);
    }

    public static <T extends DataSupport> T findFirst(Class<T> type) {
        List<T> rows = query(type, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T extends DataSupport> T findLast(Class<T> type) {
        List<T> rows = query(type, null, null);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T extends DataSupport> List<T> query(Class<T> type, String[] conditions, String limit) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table(type, db), null, whereClause(conditions), whereArgs(conditions), null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) field.set(row, read(field.getType(), cursor, index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
        return rows;
    }

    private static Object read(Class<?> type, Cursor cursor, int index) throws JSONException {
        if (type == int.class) return cursor.getInt(index);
        if (type == long.class) return cursor.getLong(index);
        if (type == boolean.class) return cursor.getInt(index) != 0;
        if (type == String.class) return cursor.getString(index);
        JSONArray array = new JSONArray(cursor.getString(index));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        return list;
    }

    private static ContentValues values(DataSupport bean, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(bean.getClass())) {
                Object value = field.get(bean);
                boolean isDefault = value == null || Integer.valueOf(0).equals(value)
                        || Long.valueOf(0).equals(value) || Boolean.FALSE.equals(value);
                if (skipDefaults && isDefault) continue;
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Integer) values.put(name, (Integer) value);
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof String) values.put(name, (String) value);
                else values.put(name, new JSONArray((List<?>) value).toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The bean's column fields, from its own class up to (not including) DataSupport. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> t = field.getType();
                // Only these five field types become columns here; a float, double, Date or other
                // field is silently not stored, whereas the real LitePal maps those types too.
                boolean stored = t == int.class || t == long.class || t == boolean.class
                        || t == String.class || t == List.class;
                if (!stored || field.isSynthetic() || (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The table's name, creating the table when it does not exist yet. */
    private static String table(Class<?> type, SQLiteDatabase db) {
        // The table is made on first use from the bean's fields at that moment and is never
        // altered afterwards, so a field added later gets no column and reading it through
        // getColumnIndexOrThrow fails; the real LitePal builds its tables from litepal.xml and
        // upgrades them when the version there rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(type.getSimpleName())
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            sql.append(", \"").append(field.getName()).append("\" ")
                    .append(t == String.class || t == List.class ? "TEXT" : "INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return type.getSimpleName();
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
