/*
 * Builds the city table once, when the database file does not yet exist. It reads the raw resource
 * line by line and inserts each row through one compiled statement. The constructor opens the
 * database, so this build happens on construction rather than on the first query.
 */
package com.zalnetia.core.db.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.zalnetia.core.lib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The local city database, built from res/raw/cities (id,name,pinyin,lat,lng a line) on first use.
 */
public class CityDatabase extends SQLiteOpenHelper {
    private final Context context;

    public CityDatabase(Context context) {
        super(context.getApplicationContext(), "city.db", null, 1);
        // Must be set before the open below, since onCreate reads it to reach the raw resource.
        this.context = context.getApplicationContext();
        // Opening builds the database the first time.
        getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate in a transaction, so a throw here leaves the version
        // unset and the next open tries the build again.
        db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, name TEXT, pinyin TEXT, lat REAL, lng REAL)");
        SQLiteStatement insert = db.compileStatement("INSERT INTO city (id, name, pinyin, lat, lng) VALUES (?, ?, ?, ?, ?)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.cities), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line needs five comma-separated fields; a bad number throws
                // NumberFormatException, which the IOException handler does not catch.
                String[] cols = line.split(",");
                insert.bindLong(1, Long.parseLong(cols[0]));
                insert.bindString(2, cols[1]);
                insert.bindString(3, cols[2]);
                insert.bindDouble(4, Double.parseDouble(cols[3]));
                insert.bindDouble(5, Double.parseDouble(cols[4]));
                insert.executeInsert();
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
