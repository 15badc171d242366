/*
 * Static checks of connectivity and location state that keep no state and fetch a system service
 * from the given Context on every call. Connection checks read ConnectivityManager, either the
 * active network or per-type network info. Location reads LocationManager's enabled providers, and
 * isNetworkReachable also consults TelephonyManager's network type.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class NetworkUtils {

    /**
     * 网络连接类型
     */
    private enum ConnectionType {
        WIFI,
        GPS
    }
    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {

            NetworkInfo info = connectivity.getActiveNetworkInfo();

            // A network that is still connecting counts as available here; a missing service or no
            // active network gives false.
            if (info != null && info.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有已打开的定位服务
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        // getProviders(true) lists every enabled provider, not only GPS, so any one of them other
        // than the passive provider yields true.
        List<String> accessibleProviders = lm.getProviders(true);
        // Example: enabled providers network and passive give 2 > 1, true; passive alone gives 1 >
        // 1, false; an empty list gives 0 > 0, false.
        return accessibleProviders != null && accessibleProviders.size()
                > (accessibleProviders.contains(LocationManager.PASSIVE_PROVIDER) ? 1 : 0);
    }

    /**
     * 判断网络是否已连接，或当前为UMTS网络
     */
    public static boolean isNetworkReachable(Context con) {
        ConnectivityManager conn = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephonyManager = (TelephonyManager) con
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Either condition suffices: the active network in state CONNECTED, where connecting does
        // not count, unlike isNetworkAvailable, or a telephony network type of UMTS whatever the
        // data connection is doing.
        if (conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED
                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
            return true;
        } else
            return false;
    }

    /**
     * 判断当前连接类型是否为Wifi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo wifiNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network's type is compared, so false is returned when there is no active
        // network or another transport is active.
        if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络连接类型是否为移动连接
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo wifiNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Same test as isWifiConnected but against the mobile type.
        if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前连接类型
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each transport is queried by its type instead of through the active network, so both
        // states are read independently of which one is the default.
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();

        NetworkInfo.State mobile = null;
        // If the mobile lookup or its getState call throws, the trace is printed and mobile stays
        // null, so only the Wi-Fi state can produce a match.
        try {
            mobile = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wi-Fi is checked before mobile, so it wins when both report connected. The result is -1
        // when neither is connected.
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return ConnectivityManager.TYPE_WIFI;
        } else if (mobile != null && NetworkInfo.State.CONNECTED == mobile) {

            return ConnectivityManager.TYPE_MOBILE;
        }

        return -1;
    }

}
