package com.garvalio.lehelper.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * The theme a context runs with: its activity's own theme, else the application's.
 */
public class ThemeUtils {

    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                ActivityInfo info = context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0);
                if (info.theme != 0) {
                    return info.theme;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // not in the manifest: fall back to the application theme
            }
        }
        return context.getApplicationInfo().theme;
    }

    public static int getThemeResId(Context context) {
        return getThemeId(context);
    }
}
