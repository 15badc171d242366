package com.garvalio.lehelper.view;

import android.view.View;

/**
 * The bar a PageIndicator draws under its selected tab: the view and its size for a tab of the given size.
 */
public interface StickyHeaderProvider {

    View getSlideView();

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);
}
