package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same as MyListView: as tall as all its rows, for use inside a ScrollView.
 */
public class InScrollViewListView extends MyListView {

    public InScrollViewListView(Context context) {
        super(context);
    }

    public InScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
