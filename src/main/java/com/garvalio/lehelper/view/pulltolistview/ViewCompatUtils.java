/*
 * Picks between newer View calls and older equivalents by the running API level, so callers can
 * post per-frame work, set a background or change a layer type with one call. The nested helpers
 * hold the newer calls under TargetApi and are reached only after the outer version checks.
 */
package com.garvalio.lehelper.view.pulltolistview;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Helper for accessing features in {@link View} introduced in newer API
 * levels in a backwards compatible fashion.
 */
public class ViewCompatUtils {

    public static void postCompat(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Api16Helper.postOnAnimation(view, runnable);
        } else {
            // Before API 16, a 16 ms delay approximates one frame at 60 fps instead of posting on
            // the next animation frame.
            view.postDelayed(runnable, 16);
        }
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Api16Helper.setBackground(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Below API 11 nothing happens, so the layer type stays as it was.
     */
    public static void setLayerTypeCompat(View view, int layerType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Api11Helper.setLayerType(view, layerType);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static class Api16Helper {

        static public void postOnAnimation(View view, Runnable runnable) {
            view.postOnAnimation(runnable);
        }

        static public void setBackground(View view, Drawable background) {
            view.setBackground(background);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static class Api11Helper {

        static public void setLayerType(View view, int layerType) {
            view.setLayerType(layerType, null);
        }
    }
}
