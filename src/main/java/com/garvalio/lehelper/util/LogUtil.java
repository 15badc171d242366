/*
 * Wraps android.util.Log. Every method passes the message through String.valueOf, so a null
 * message logs as "null". log(msg) uses TAG; debug logs at debug level, e and logError at error
 * level, the rest at info.
 */
package com.garvalio.lehelper.util;

import android.util.Log;

/**
 * Log lines of the app under one tag unless a tag is given.
 */
public class LogUtil {

    public static final String TAG = "lehelper";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
