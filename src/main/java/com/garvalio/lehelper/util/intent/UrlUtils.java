package com.garvalio.lehelper.util.intent;

import android.net.Uri;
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

    /** Whether both addresses share scheme, host and port: the origin a page's scripts run under. */
    public static boolean isSameOrigin(String url, String other) {
        Uri a = Uri.parse(url), b = Uri.parse(other == null ? "" : other);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost()) && a.getPort() == b.getPort();
    }
}
