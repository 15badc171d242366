/*
 * Sets the text colour of each indicator item from how far the item is selected. onTransition
 * finds the first TextView inside the item view and blends from the unselected to the selected
 * colour per ARGB channel.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Colours the text of indicator tabs: the selected colour on the selected tab, blended while the pager moves.
 */
public class IndicatorColorConfig implements PageIndicator.TransitionListener {

    /**
     * Default colours, used until setColor or setColorId replaces them.
     */
    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF888888;

    public IndicatorColorConfig setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * Resolves both colour resource ids through the context, then stores them like setColor;
     * returns this so calls can be chained.
     */
    public IndicatorColorConfig setColorId(Context context, int selectColorId, int unSelectColorId) {
        return setColor(ContextCompat.getColor(context, selectColorId), ContextCompat.getColor(context, unSelectColorId));
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = findText(view);
        if (text != null) {
            text.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
    }

    /**
     * Depth-first search returning the first TextView found, the view itself included; items
     * without a TextView are left unchanged.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Linear interpolation per channel, truncated by the int cast. A channel of 136 going to 0 at
     * f = 0.5 gives 136 + (0 - 136) * 0.5 = 68.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
