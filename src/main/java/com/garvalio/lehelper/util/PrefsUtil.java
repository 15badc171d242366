package com.garvalio.lehelper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Small settings kept in the app's shared preferences; the type of a value follows its default.
 */
public class PrefsUtil {

    public static final String FILE_NAME = "lehelper_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** opens the preferences once, so the first later read does not wait for the disk */
    public static void init(Context context) {
        prefs(context).getAll();
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** the stored value of the default's type, or the default */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    /** keeps a map of texts under one key (as JSON) */
    public static void putMap(Context context, String key, Map<String, String> map) {
        put(context, key, new Gson().toJson(map));
    }

    /** the map kept under key; empty when none */
    public static Map<String, String> getMap(Context context, String key) {
        String json = prefs(context).getString(key, null);
        Map<String, String> map = json == null ? null
                : new Gson().<Map<String, String>>fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
        return map == null ? new HashMap<String, String>() : map;
    }
}
