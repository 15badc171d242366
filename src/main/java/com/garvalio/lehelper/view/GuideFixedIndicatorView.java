package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The guide dots under a banner: items keep their own width and sit in the middle.
 */
public class GuideFixedIndicatorView extends FixedIndicatorView {

    public GuideFixedIndicatorView(Context context) {
        this(context, null);
    }

    public GuideFixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        splitEqually = false;
        setGravity(Gravity.CENTER);
    }
}
