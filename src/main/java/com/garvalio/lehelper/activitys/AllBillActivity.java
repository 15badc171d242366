/*
 * Shows the wallet bill and consumption pages in a swipeable pager with tabs. initViews fills
 * fragments in the same order as titles, so fragments.get(i) is labelled titles[i]. The adapter
 * reads both lists by position. The SlidingTabLayout takes its tab names from getPageTitle, so the
 * pager needs its adapter before the tabs are attached.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseFragment2;

import java.util.ArrayList;

/**
 * 账单tab
 */
public class AllBillActivity extends BaseActivity {

    /**
     * Built once in initViews. Its order must match titles, and its size must not exceed
     * titles.length.
     */
    private ArrayList<BaseFragment2> fragments;
    String[] titles = {"钱包账单", "消费记录"};
    @Bind(R.id.all_bill_slidingtablayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.all_bill_viewpager)
    ViewPager viewPager;
    @Bind(R.id.tv_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bill);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("账单记录");
        fragments = new ArrayList<>();
        fragments.add(new BillWalletFragment());
        fragments.add(new BillConsumeFragment());
        viewPager.setAdapter(new BillPagerAdapter(getSupportFragmentManager()));
        // Tabs are built from the adapter's titles, so setAdapter has to come first.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the list drops the activity's references to the two fragment instances.
        fragments.clear();
    }



    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    private class BillPagerAdapter extends FragmentPagerAdapter {
        public BillPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Count comes from fragments (two here). getPageTitle indexes titles with the same
            // position.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position, so these instances are used on first creation.
            return fragments.get(position);
        }
    }
}
