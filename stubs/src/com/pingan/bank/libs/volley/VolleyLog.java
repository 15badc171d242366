// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.libs.volley;

import android.util.Log;

public class VolleyLog {
    public static boolean DEBUG = false;
    private static String tag = "Volley";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    /** Marks a page switch in the log (only in debug). */
    public static void a() {
        if (DEBUG) {
            Log.d(tag, "----- page switch -----");
        }
    }

    public static void d(String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }
}
