/*
 * Adds a ForegroundColorSpan to the given SpannableString in place and hands back that same
 * instance, so the call can be chained into setText.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the whole text of a SpannableString.
 */
public class SpanColorUtil {

    public static SpannableString applyColor(SpannableString text, int color) {
        // The span runs from 0 to length(); with SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at
        // either edge is not coloured. A null text throws NullPointerException here.
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
