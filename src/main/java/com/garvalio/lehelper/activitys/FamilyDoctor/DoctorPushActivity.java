/*
 * Shows a two-tab screen: a NewsRecommendFragment page and a GroupChatListFragment page, both
 * given the "tag_text" extra the activity was started with. onCreate reads that extra first. If it
 * is missing or empty, it shows a toast and finishes without building any views. Otherwise it
 * looks up the views, wires the back button and hands a TabPagerAdapter to a ViewPagerHelper,
 * which joins the indicator strip to the pager. The adapter reads tagText from the enclosing
 * activity each time it builds a fragment, so the extra must be stored before setupPager runs.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.fragment.GroupChatListFragment;
import com.garvalio.lehelper.activitys.FamilyDoctor.fragment.NewsRecommendFragment;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.NoScrollViewPager;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.view.FixedIndicatorView;
import com.garvalio.lehelper.view.ViewPagerHelper;

/**
 * 医生推荐
 */
public class DoctorPushActivity extends FragmentActivity {

    /**
     * Holds the value of the "tag_text" extra, which is copied into every tab fragment's arguments
     * under the same key.
     */
    private String tagText;

    private FixedIndicatorView indicator;
    private NoScrollViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private ViewPagerHelper indicatorHelper;

    private TextView backTv;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.doctor_push_activity_lay);

        tagText = getIntent().getStringExtra("tag_text");
        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one both
        // close the screen.
        if (TextUtils.isEmpty(tagText)) {
            ToastUtils.showShortToast(this, "数据异常");
            finish();
        } else {
            initViews();
            bindListeners();
            setupPager();
        }
    }

    private void initViews() {
        indicator = (FixedIndicatorView) findViewById(R.id.messagelog_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.messagelog_viewPager);

        backTv = (TextView) findViewById(R.id.tv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("医生推荐");
    }

    private void bindListeners() {
        backTv.setOnClickListener(backClickListener);
    }

    private void setupPager() {
        // With only two pages, a limit of 2 keeps the non-visible page alive, so switching tabs
        // does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        indicatorHelper = new ViewPagerHelper(indicator, viewPager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setTabAdapter(pagerAdapter);
    }

    /**
     * Tab页的Adapter
     */
    private class TabPagerAdapter extends ViewPagerHelper.FragmentTabAdapter {

        /**
         * The array order fixes the page order: index 0 is the left tab and the news page, index 1
         * is the right tab and the group chat page, and getItemCount is derived from its length.
         */
        private final int[] tabTitles = {
                R.string.messagelog_tab1,
                R.string.messagelog_tab2,
        };

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }

        @Override
        public View createView(int position, View contentView, ViewGroup container) {
            // A tab view passed back in for reuse is only relabelled; a new one is inflated only
            // when contentView is null.
            if (contentView == null)
                contentView = LayoutInflater.from(DoctorPushActivity.this)
                        .inflate(R.layout.messagelog_tab_view, container, false);

            TextView tabTextView = (TextView) contentView.findViewById(R.id.tab_text);
            // The position picks the left or right tab background drawable; any other position
            // would keep whatever background the inflated layout has.
            if (position == 0) {
                tabTextView.setBackgroundResource(R.drawable.common_tab_left);
            } else if (position == 1) {
                tabTextView.setBackgroundResource(R.drawable.common_tab_right);
            }
            tabTextView.setText(tabTitles[position]);

            return contentView;
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            // Each fragment gets a fresh Bundle carrying tagText under "tag_text", the same key
            // the activity read it from.
            Bundle bundle = new Bundle();
                bundle.putString("tag_text", tagText);
            if (position == 0) {
                fragment = new NewsRecommendFragment();
            } else if (position == 1) {
                fragment = new GroupChatListFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    //------------------Click---------------------------
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Switching on the view id means this listener acts only for tv_back, even if it is
            // attached elsewhere.
            switch (view.getId()) {
                case R.id.tv_back://返回
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
}
