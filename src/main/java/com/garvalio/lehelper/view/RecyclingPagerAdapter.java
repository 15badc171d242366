/*
 * Adds each page view to the container when the pager asks for it and keeps removed views in a
 * queue. The next page built receives one of them as convertView, so subclasses should refill that
 * view rather than build a new one.
 */
package com.garvalio.lehelper.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * A PagerAdapter of plain views that hands removed page views back to getView for reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayDeque<View> scrap = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when the queue is empty, so getView must build a new view in that
        // case.
        View view = getView(position, scrap.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view goes into the queue for the next instantiateItem; the queue has no size
        // limit.
        scrap.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so identity is the match.
        return view == object;
    }
}
