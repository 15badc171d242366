package com.garvalio.lehelper.util;

import android.content.Context;

/**
 * Screen measures for views built in code.
 */
public class ScreenUtil {

    /**
     * A dimension resource in sp, as TextView.setTextSize(float) takes it.
     */
    public static float getDimen(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
