package com.garvalio.lehelper.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A row of tabs (or guide dots) that follows a ViewPager through ViewPagerHelper: one view per adapter item,
 * one of them selected.
 */
public interface PageIndicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /** the item selected before the current one */
    int getPreSelectItem();

    View getItemView(int item);

    void setOnItemSelectListener(ItemSelectListener listener);

    void setOnTransitionListener(TransitionListener listener);

    void setScrollBar(StickyHeaderProvider scrollBar);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** told when the user taps an item */
    interface ItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** told how far each item is selected (0..1) as the pager moves */
    interface TransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** the items of an indicator */
    abstract class IndicatorAdapter {

        private final Set<Runnable> observers = new LinkedHashSet<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** rebuilds the item views of the indicators showing this adapter */
        public void refresh() {
            for (Runnable r : observers.toArray(new Runnable[0])) {
                r.run();
            }
        }

        public void registerObserver(Runnable observer) {
            observers.add(observer);
        }

        public void unregisterObserver(Runnable observer) {
            observers.remove(observer);
        }
    }
}
