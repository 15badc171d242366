/*
 * Serves a fixed list of tab fragments to a ViewPager, with each tab's title taken from the array
 * at the same index.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    // 存放tab的fragment
    private ArrayList<Fragment> fragments;
    // tab标签
    private String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments,
                           String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * FragmentPagerAdapter calls this only when the manager holds no fragment for the position
     * yet.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * titles must be at least as long as fragments, or this throws ArrayIndexOutOfBoundsException
     * for the extra tabs.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
