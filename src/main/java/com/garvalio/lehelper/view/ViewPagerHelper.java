/*
 * Keeps a ViewPager and a PageIndicator tab strip in step and reports page changes to one
 * PageSelectListener. The constructor wires both directions: a tab tap moves the pager, and a
 * pager swipe or scroll moves the tab strip. A TabAdapter supplies the pager adapter and the tab
 * item adapter as a pair. ViewTabAdapter backs the pages with views and FragmentTabAdapter backs
 * them with fragments, and in both the two sub-adapters take their count from one getItemCount.
 * The notifyOnSelect flag decides whether setting an adapter or refreshing also reports the
 * current selection.
 */
package com.garvalio.lehelper.view;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

//包含TABs配置的ViewPager
@SuppressWarnings("ALL")
public class ViewPagerHelper {

    private final ViewPager viewPager;
    private final PageIndicator tabs;
    private TabAdapter tabAdapter;
    private PageSelectListener pageSelectListener;
    /**
     * Off by default. It affects only setTabAdapter and refreshAll; tab taps, page swipes and
     * selectTab report whenever a listener is set.
     */
    private boolean notifyOnSelect = false;

    public ViewPagerHelper(final PageIndicator pageIndicator, final ViewPager pager) {
        this.tabs = pageIndicator;
        this.viewPager = pager;
        // Both listeners are registered here, so whichever widget drives a change keeps the other
        // in step from construction on.
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabs.setOnItemSelectListener(itemSelectListener);
    }

    public void setNotifyOnSelect(final boolean notify) {
        this.notifyOnSelect = notify;
    }

    /**
     * Both adapters come from the one TabAdapter, so the pages and the tabs share a count.
     */
    public void setTabAdapter(final TabAdapter adapter) {
        this.tabAdapter = adapter;
        this.viewPager.setAdapter(adapter.getPagerAdapter());
        this.tabs.setAdapter(adapter.getItemProvider());
        // Reports the indicator's previous item and the pager's current item as they stand right
        // after the adapters are installed.
        if (pageSelectListener != null && notifyOnSelect)
            pageSelectListener.onPageSelected(getPreviousTab(), getCurrentTab());
    }

    /**
     * Moves the pager and the tabs to index together, then reports the change if a listener is
     * set.
     */
    public void selectTab(final int index, final boolean anim) {
        viewPager.setCurrentItem(index, anim);
        tabs.setCurrentItem(index, anim);
        if (pageSelectListener != null)
            pageSelectListener.onPageSelected(getPreviousTab(), getCurrentTab());
    }

    /**
     * Same as selectTab but without calling the listener itself; the pager's own page-change
     * callback can still report if the page actually changes.
     */
    public void selectTabSilently(final int index, final boolean anim) {
        viewPager.setCurrentItem(index, anim);
        tabs.setCurrentItem(index, anim);
    }

    public void setPageSelectListener(final PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public void setTransitionListener(final PageIndicator.TransitionListener transitionListener) {
        tabs.setOnTransitionListener(transitionListener);
    }

    public void setScrollBar(final StickyHeaderProvider scrollBar) {
        tabs.setScrollBar(scrollBar);
    }

    public void setOffscreenPageLimit(final int count) {
        viewPager.setOffscreenPageLimit(count);
    }

    public void setPageMargin(final int px) {
        viewPager.setPageMargin(px);
    }

    public void setPageMarginDrawable(final Drawable drawable) {
        viewPager.setPageMarginDrawable(drawable);
    }

    public void setPageMarginDrawableRes(final int resId) {
        viewPager.setPageMarginDrawable(resId);
    }

    /**
     * Read from the indicator, while getCurrentTab reads the pager.
     */
    public int getPreviousTab() {
        return tabs.getPreSelectItem();
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    public TabAdapter getTabAdapter() {
        return tabAdapter;
    }

    public PageSelectListener getPageSelectListener() {
        return pageSelectListener;
    }

    public PageIndicator getTabs() {
        return tabs;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Refreshes both tab items and pages through the adapter, then reports the selection when
     * notifyOnSelect is on, as setTabAdapter does.
     */
    public void refreshAll() {
        if (tabAdapter != null)
            tabAdapter.refresh();
        if (pageSelectListener != null && notifyOnSelect)
            pageSelectListener.onPageSelected(getPreviousTab(), getCurrentTab());
    }

    private final PageIndicator.ItemSelectListener itemSelectListener = new PageIndicator.ItemSelectListener() {
        @Override
        public void onItemSelected(final View v, final int index, final int lastSelected) {
            ViewPagerHelper.this.viewPager.setCurrentItem(index);
            if (pageSelectListener != null)
                pageSelectListener.onPageSelected(lastSelected, index);
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(final int i) {}

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // Forwards scroll progress so the tab strip can follow a swipe continuously.
            tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(final int position) {
            // The strip is moved before its previous item is read, so the report reflects the
            // strip's state after the move.
            tabs.setCurrentItem(position, true);
            if (pageSelectListener != null)
                pageSelectListener.onPageSelected(tabs.getPreSelectItem(), position);
        }
    };

    /**
     * Receives the previously selected and the newly selected positions.
     */
    public interface PageSelectListener {
        void onPageSelected(int last, int curr);
    }

    /**
     * Pairs a pager adapter with a tab item adapter; refresh must update both.
     */
    public interface TabAdapter {
        void refresh();

        PagerAdapter getPagerAdapter();

        PageIndicator.IndicatorAdapter getItemProvider();
    }

    public abstract static class ViewTabAdapter implements TabAdapter {

        /**
         * When true, getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every
         * page instead of keeping the existing ones.
         */
        private boolean forceRefresh = false;

        public void setForceRefresh(final boolean force) {
            this.forceRefresh = force;
        }

        /**
         * Single count used by both the tab strip and the pager.
         */
        public abstract int getItemCount();

        /**
         * Builds the tab item at position, given a view that may be reused.
         */
        public abstract View createView(int position, View view, ViewGroup container);

        /**
         * Builds the page content at position for the pager, separately from the tab item.
         */
        public abstract View createNewView(int position, View view, ViewGroup container);

        @Override
        public void refresh() {
            // Refreshes tab items and pages together so they keep the same count.
            tabProvider.refresh();
            viewAdapter.notifyDataSetChanged();
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return viewAdapter;
        }

        @Override
        public PageIndicator.IndicatorAdapter getItemProvider() {
            return tabProvider;
        }

        private final PageIndicator.IndicatorAdapter tabProvider = new PageIndicator.IndicatorAdapter() {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                return createView(position, convertView, parent);
            }

            @Override
            public int getCount() {
                return getItemCount();
            }
        };

        private final RecyclingPagerAdapter viewAdapter = new RecyclingPagerAdapter() {

            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup container) {
                // Pages come from createNewView, with the pager's convertView passed through.
                return createNewView(position, convertView, container);
            }

            @Override
            public int getItemPosition(final Object object) {
                // POSITION_UNCHANGED keeps existing pages across notifyDataSetChanged unless
                // forceRefresh is set.
                return forceRefresh ? POSITION_NONE : POSITION_UNCHANGED;
            }
        };

    }

    public abstract static class FragmentTabAdapter implements TabAdapter {

        /**
         * Single count shared by the tab items and the fragment pages.
         */
        public abstract int getItemCount();

        /**
         * Called by the state pager adapter when it needs the fragment for position.
         */
        public abstract Fragment createFragment(int position);

        public abstract View createView(int position, View view, ViewGroup container);

        @Override
        public void refresh() {
            tabProvider.refresh();
            fragmentAdapter.notifyDataSetChanged();
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return fragmentAdapter;
        }

        @Override
        public PageIndicator.IndicatorAdapter getItemProvider() {
            return tabProvider;
        }

        /**
         * The pager adapter needs the FragmentManager, so it is built here; tabProvider, a field
         * initializer, is already set before this body runs.
         */
        public FragmentTabAdapter(final FragmentManager fragmentManager) {
            fragmentAdapter = new FragmentStateListPagerAdapter(fragmentManager) {
                @Override
                public int getCount() {
                    return getItemCount();
                }

                @Override
                public Fragment createFragment(final int position) {
                    return FragmentTabAdapter.this.createFragment(position);
                }
            };
        }

        /**
         * Assigned once in the constructor; refresh and getPagerAdapter rely on it being set.
         */
        private FragmentStateListPagerAdapter fragmentAdapter;

        private final PageIndicator.IndicatorAdapter tabProvider = new PageIndicator.IndicatorAdapter() {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                return createView(position, convertView, parent);
            }

            @Override
            public int getCount() {
                return getItemCount();
            }
        };
    }

}
