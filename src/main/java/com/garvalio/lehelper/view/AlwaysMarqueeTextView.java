/*
 * A TextView that always reports itself as focused, so framework behaviour that depends on
 * isFocused(), such as marquee scrolling of ellipsized text, runs even when the view never gets
 * real focus.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    @SuppressWarnings("deprecation")
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwaysMarqueeTextView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
