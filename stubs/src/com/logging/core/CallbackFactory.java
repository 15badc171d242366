// Stand-in for the small logging helper the JPush receiver calls as com.logging.core.CallbackFactory
// (no registry serves it): writes to Android's log under the given tag.
package com.logging.core;

import android.util.Log;

public final class CallbackFactory {
    private CallbackFactory() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
