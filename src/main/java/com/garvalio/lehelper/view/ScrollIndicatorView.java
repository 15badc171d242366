/*
 * Puts a FixedIndicatorView inside a horizontal scroller and forwards the indicator methods to it.
 * Tabs keep their natural widths because equal splitting is off and the inner view is added at
 * wrap_content width. setCurrentItem is the only method that adds work of its own: it scrolls so
 * that the selected tab sits in the middle.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A PageIndicator of tabs that keep their own width and scroll sideways; the selected tab is scrolled into the
 * middle.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements PageIndicator {

    private final FixedIndicatorView tabs;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new FixedIndicatorView(context);
        // This is set before the tabs are added, so each tab keeps its own width and the row may
        // grow wider than this view.
        tabs.splitEqually = false;
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return tabs.getIndicatorAdapter();
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form animates both the selection and the scroll.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        tabs.setCurrentItem(item, anim);
        final View child = tabs.getItemView(item);
        // When no view is returned for the item, only the selection changes and nothing scrolls.
        if (child != null) {
            // This is the scroll position that puts the tab's centre at this view's centre. A tab
            // at left 400 and 100 wide, in a 300-wide view, gives 400 - 100 = 300.
            // HorizontalScrollView clamps values below zero or past the end.
            int x = child.getLeft() - (getWidth() - child.getWidth()) / 2;
            if (anim) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    }

    @Override
    public int getCurrentItem() {
        return tabs.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return tabs.getPreSelectItem();
    }

    @Override
    public View getItemView(int item) {
        return tabs.getItemView(item);
    }

    @Override
    public void setOnItemSelectListener(ItemSelectListener listener) {
        tabs.setOnItemSelectListener(listener);
    }

    @Override
    public void setOnTransitionListener(TransitionListener listener) {
        tabs.setOnTransitionListener(listener);
    }

    @Override
    public void setScrollBar(StickyHeaderProvider scrollBar) {
        tabs.setScrollBar(scrollBar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
