package com.garvalio.lehelper.util.intent;

import android.text.TextUtils;

/**
 * Whether a text is a web address worth loading: it starts with http:// or https:// and has more after that.
 */
public class UrlUtils {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return (u.startsWith("http://") && u.length() > 7) || (u.startsWith("https://") && u.length() > 8);
    }

    public static boolean isUrl(String url) {
        return isValidUrl(url);
    }

    public static boolean isUrlPresent(String url) {
        return isValidUrl(url);
    }
}
