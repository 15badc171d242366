/*
 * Reads provinces in id order, the cities of each province, and the areas of each city, into three
 * nested lists whose indices match CharacterPickerView's wheels. The database is copied from a raw
 * resource into the cache directory on each call and opened read-only. If the copy fails, the view
 * gets three empty lists.
 */
package com.garvalio.lehelper.view.characterpickerlib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garvalio.lehelper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a CharacterPickerView with the provinces, cities and districts of the app's address database
 * (res/raw/garvalio_address).
 */
public class OptionsPickerHelper {

    public static void setPickerData(CharacterPickerView view) {
        List<String> provinces = new ArrayList<>();
        List<List<String>> cities = new ArrayList<>();
        List<List<List<String>>> areas = new ArrayList<>();
        SQLiteDatabase db = open(view.getContext());
        if (db != null) {
            try {
                // Column 0 is the key used to look up the province's cities; column 1 is the name
                // shown.
                Cursor p = db.rawQuery("select provinceid, province from garvalio_province order by id", null);
                while (p.moveToNext()) {
                    provinces.add(p.getString(1));
                    List<String> cityNames = new ArrayList<>();
                    List<List<String>> cityAreas = new ArrayList<>();
                    // One query runs per province and one per city, all on the calling thread.
                    Cursor c = db.rawQuery("select cityid, city from garvalio_city where provinceid = ? order by id",
                            new String[]{p.getString(0)});
                    while (c.moveToNext()) {
                        cityNames.add(c.getString(1));
                        List<String> areaNames = new ArrayList<>();
                        Cursor a = db.rawQuery("select area from garvalio_area where cityid = ? order by id",
                                new String[]{c.getString(0)});
                        while (a.moveToNext()) {
                            areaNames.add(a.getString(0));
                        }
                        a.close();
                        // Each city gets an entry here even when it has no areas, so
                        // cityAreas.get(j) always belongs to cityNames.get(j).
                        cityAreas.add(areaNames);
                    }
                    c.close();
                    // cities and areas grow together, so areas.get(i) always pairs with
                    // cities.get(i) and with provinces.get(i).
                    cities.add(cityNames);
                    areas.add(cityAreas);
                }
                p.close();
            } finally {
                db.close();
            }
        }
        view.setPicker(provinces, cities, areas);
    }

    private static SQLiteDatabase open(Context context) {
        // The copy rewrites this file on each call, replacing whatever is already there.
        File file = new File(context.getCacheDir(), "picker_address.db");
        try (InputStream in = context.getResources().openRawResource(R.raw.garvalio_address);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("OptionsPickerHelper", "Could not copy address database", e);
            return null;
        }
        // Read-only is enough because the helper only runs queries.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
