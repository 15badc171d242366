/*
 * Returns the screen width as ScreenUtils.getScreenWidth reports it.
 */
package com.garvalio.lehelper.util;

import android.content.Context;

public class ScreenTool {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
