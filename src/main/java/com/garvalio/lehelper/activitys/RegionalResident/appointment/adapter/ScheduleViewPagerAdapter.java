/*
 * Pages a fixed list of prebuilt views in a ViewPager, in the list's order. Each page's key object
 * is the view itself, so isViewFromObject compares by identity and destroyItem casts the key back
 * to a View to detach it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages the given views (the weeks of a doctor's schedule) in a ViewPager.
 */
public class ScheduleViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so getCount follows the caller's list. The pager must be notified if that
     * list changes size.
     */
    private final List<View> views;

    public ScheduleViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A child that already has a parent cannot be added to another ViewGroup without an
        // exception, so any earlier parent releases it first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
