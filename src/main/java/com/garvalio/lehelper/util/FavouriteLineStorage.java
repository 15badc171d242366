package com.garvalio.lehelper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvalio.lehelper.activitys.Traffic.Model.FavouriteLineBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bus lines the user marked as favourite, as JSON in shared preferences, so the bus list
 * shows them again on the next launch.
 */
public class FavouriteLineStorage {
    private static final String PREFS = "favourite_lines";
    private static final String KEY = "lines";
    private static final FavouriteLineStorage INSTANCE = new FavouriteLineStorage();
    private final Gson gson = new Gson();

    public static FavouriteLineStorage getInstance() {
        return INSTANCE;
    }

    /**
     * The stored lines, or an empty list when none are stored.
     */
    public List<FavouriteLineBean> getFavouriteLines(Context context) {
        String json = prefs(context).getString(KEY, null);
        if (json != null) {
            List<FavouriteLineBean> lines = gson.fromJson(json, new TypeToken<List<FavouriteLineBean>>() {
            }.getType());
            if (lines != null) {
                return lines;
            }
        }
        return new ArrayList<FavouriteLineBean>();
    }

    public void saveFavouriteLines(Context context, List<FavouriteLineBean> lines) {
        prefs(context).edit().putString(KEY, gson.toJson(lines)).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
