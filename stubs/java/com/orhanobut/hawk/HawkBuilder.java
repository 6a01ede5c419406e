// Stand-in for Hawk 1.x's HawkBuilder (init chain, EncryptionMethod, newSqliteStorage); see Hawk.java.
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * build() gives Hawk the Storage passed to setStorage, or else a SQLite table keyed by hawk_key.
 */
public class HawkBuilder {

    /** Accepted for the API; the stand-in does not encrypt. */
    public enum EncryptionMethod {
        MEDIUM
    }

    private final Context context;
    private Storage storage;

    public HawkBuilder(Context context) {
        this.context = context;
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public void build() {
        // With no storage set, this stub falls back to SQLite, whereas Hawk 1.x defaults to
        // SharedPreferences storage.
        Hawk.storage = storage != null ? storage : newSqliteStorage(context);
    }

    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    /** One table of key -> serialized value in the app's database "Hawk". */
    private static class SqliteStorage extends SQLiteOpenHelper implements Storage {

        private static final String TABLE = "hawk";

        SqliteStorage(Context context) {
            super(context, "Hawk", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (hawk_key TEXT PRIMARY KEY, hawk_value BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public boolean put(String key, byte[] value) {
            ContentValues values = new ContentValues();
            values.put("hawk_key", key);
            values.put("hawk_value", value);
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }

        @Override
        public byte[] get(String key) {
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"hawk_value"}, "hawk_key = ?",
                    new String[]{key}, null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getBlob(0) : null;
            } finally {
                cursor.close();
            }
        }

        @Override
        public boolean remove(String key) {
            getWritableDatabase().delete(TABLE, "hawk_key = ?", new String[]{key});
            return true;
        }
    }
}
