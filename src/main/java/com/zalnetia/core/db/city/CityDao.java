/*
 * Reads cities from the table built by CityDatabase and turns each row into a CityModel. Both
 * queries select id, name and pinyin in that order, which is the column order toModel reads by
 * index.
 */
package com.zalnetia.core.db.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnetia.core.entity.city.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the local city database.
 */
public class CityDao {
    private final CityDatabase database;

    public CityDao(Context context) {
        // Creating the helper opens the database, so the first CityDao builds it.
        database = new CityDatabase(context);
    }

    public List<CityModel> getCities() {
        List<CityModel> cities = new ArrayList<CityModel>();
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT id, name, pinyin FROM city", null);
        try {
            while (cursor.moveToNext()) {
                cities.add(toModel(cursor));
            }
        } finally {
            cursor.close();
        }
        return cities;
    }

    /** The city whose centre is nearest to the point, or null when the table is empty. */
    public CityModel getNearestCity(double lat, double lng) {
        SQLiteDatabase db = database.getReadableDatabase();
        String[] args = {String.valueOf(lat), String.valueOf(lat), String.valueOf(lng), String.valueOf(lng)};
        // Ranks by squared difference of latitude and longitude in degrees, and each placeholder
        // takes its own argument, hence the four values. For (30, 120), a city at (31, 121) scores
        // 2 and beats one at (30, 122) with 4.
        Cursor cursor = db.rawQuery("SELECT id, name, pinyin FROM city ORDER BY (lat - ?) * (lat - ?) + (lng - ?) * (lng - ?) LIMIT 1", args);
        try {
            return cursor.moveToFirst() ? toModel(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private CityModel toModel(Cursor cursor) {
        CityModel model = new CityModel();
        model.setId(cursor.getInt(0));
        model.setName(cursor.getString(1));
        model.pinyin = cursor.getString(2);
        // The section letter is the first pinyin character, so pinyin must not be empty.
        model.sectionLetter = model.pinyin.charAt(0);
        return model;
    }
}
