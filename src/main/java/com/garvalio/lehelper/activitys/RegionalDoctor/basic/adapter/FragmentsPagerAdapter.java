/*
 * Pager adapter that serves pages from a list of fragments, one fragment per page, with the page
 * count equal to the list size.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments; // 每个Fragment对应一个Page
    private FragmentManager fragmentManager;

    public FragmentsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance held in the list. FragmentPagerAdapter asks for it only when
        // no fragment for that page exists yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
