package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, for use inside a ScrollView.
 */
public class InScrollViewGridView extends GridView {

    public InScrollViewGridView(Context context) {
        super(context);
    }

    public InScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollViewGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
