/*
 * Shows the user's year cards in a two-page ViewPager, with available cards on page 0 and expired
 * cards on page 1. Two tab labels and a sliding indicator view sit above the pager. onCreate binds
 * the views, then runs setupListeners, then setupPager. While the pager scrolls, the indicator
 * moves by tabWidth per page, and selecting a page changes which label is selected. Tapping a
 * label moves the pager to that page. tabWidth is only set in initIndicator and stays 0 until
 * then.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.TabPagerAdapter;
import com.garvalio.lehelper.activitys.YearTicket.fragment.CardAvailableFragment;
import com.garvalio.lehelper.activitys.YearTicket.fragment.CardOverDueFragment;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;

import java.util.ArrayList;

public class MyTicketActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_notUse)
    TextView notUse;
    @Bind(R.id.tv_use)
    TextView use;

    @Bind(R.id.view_indicator)
    View view_indicator;

    @Bind(R.id.view_pager_card)
    ViewPager viewPager;
    /**
     * Width in pixels of one tab: the screen width divided by the number of pages.
     */
    private int tabWidth;//界面的宽\标签的个数
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        // Binding already attaches debounced listeners to these views. setupListeners then sets
        // this activity as the listener on three of them, and both routes end in onClick.
        ButterKnife.bind(this);

        setupListeners();
        setupPager();
    }


    public void setupListeners() {

        notUse.setOnClickListener(this);
        use.setOnClickListener(this);
        backTv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page index plus the scroll fraction let the indicator slide continuously
                // between tabs rather than jump.
                moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position == 0);
            }
        });
        // Selects the left label at start to match the pager's initial page 0.
        updateTabs(true);
    }


    /**
     * Exactly one label is selected at a time: notUse when isLeft is true, use otherwise.
     */
    private void updateTabs(boolean isLeft) {
        notUse.setSelected(isLeft);
        use.setSelected(!isLeft);

    }

    private void moveIndicator(int position, float offsetPercent) {
        // Example with tabWidth 540: position 0 at offset 0.5 gives 270 px, and position 1 at
        // offset 0 gives 540 px.
        float leftMargin = tabWidth * position + (tabWidth * offsetPercent);
        // Translation shifts the view without triggering a new layout pass.
        ViewCompat.setTranslationX(view_indicator, leftMargin);
    }


    public void setupPager() {

        fragments = new ArrayList<>();
        // This order fixes the page indexes that onClick relies on: tv_notUse goes to page 0 and
        // tv_use to page 1.
        fragments.add(new CardAvailableFragment());// 可用的
        fragments.add(new CardOverDueFragment());//过期的

        String[] titles = {"可用卡片", "过期卡片"};
        FragmentManager fm = getSupportFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(fm, fragments, titles);
        viewPager.setAdapter(adapter);

        // Must run after the fragment list is filled, because initIndicator divides by its size.
        initIndicator();
    }

    private void initIndicator() {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Integer division drops any remainder; for example, 1081 px over 2 pages gives 540.
        tabWidth = screenWidth / fragments.size();
        ViewGroup.LayoutParams params = view_indicator.getLayoutParams();
        params.width = tabWidth;
        // The layout params are changed in place, so a layout request is needed for the new width
        // to take effect.
        view_indicator.requestLayout();
    }


    @Override
    @OnClick({R.id.tv_back, R.id.tv_notUse, R.id.tv_use, R.id.tv_buy_card})
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_buy_card:
                // Opens the card list on top of this screen; this activity is not finished.
                startActivity(new Intent(context, BuyCardListActivity.class));
                break;
            case R.id.tv_notUse:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_use:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
