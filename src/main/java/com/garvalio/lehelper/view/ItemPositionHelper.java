package com.garvalio.lehelper.view;

import android.support.v4.view.PagerAdapter;

/**
 * Item positions for the list pager adapters: every page counts as changed, so notifyDataSetChanged rebuilds
 * the pages from the adapter.
 */
public class ItemPositionHelper {

    public static int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
