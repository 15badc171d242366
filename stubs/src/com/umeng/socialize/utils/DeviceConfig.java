// Stand-in for Umeng social share (not served): the application context the SDK keeps once set up
// (MyApplication sets it at start).
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }
}
