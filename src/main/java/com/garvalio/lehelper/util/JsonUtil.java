/*
 * Converts between JSON and objects through one shared Gson instance. Both fromJson overloads
 * return null for null input. They also catch parse errors, log them through LogUtil and return
 * null.
 */
package com.garvalio.lehelper.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON to beans and back (Gson, lenient). A string that can't be parsed gives null, which the callers check.
 */
public class JsonUtil {

    /**
     * serializeNulls makes toJson write null fields as "key": null instead of dropping them.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            // Gson reports bad JSON as a RuntimeException. After logging, a null return covers
            // both null input and bad input.
            LogUtil.e("JsonUtil", "can't parse " + cls.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.e("JsonUtil", "can't parse " + type + ": " + e.getMessage());
            return null;
        }
    }

    /** same as fromJson */
    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
