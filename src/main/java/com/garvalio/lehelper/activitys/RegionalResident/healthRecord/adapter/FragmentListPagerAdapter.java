/*
 * Serves a fixed list of fragments as pages: getItem returns the fragment at the requested
 * position and getCount returns the list size, so the list passed in at construction decides which
 * pages exist and in what order.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 加载多个Fragment的适配器
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	private FragmentManager fragmentManager;

	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
