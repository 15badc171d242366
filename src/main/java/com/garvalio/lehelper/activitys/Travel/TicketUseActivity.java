/*
 * Shows a two-page coupon list, unused and used, in a ViewPager with two tab buttons above it.
 * onCreate binds the views, and initViews wires the click and page listeners and marks the first
 * tab selected. initPager then installs the two fragments and derives pageWidth. Tab clicks swap
 * the tab backgrounds and move the pager, while swiping fires onPageSelected, which flips the
 * tabs' selected state.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.TabPagerAdapter;
import com.garvalio.lehelper.activitys.Travel.fragment.TicketNotUseFragment;
import com.garvalio.lehelper.activitys.Travel.fragment.TicketUsedFragment;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;

import java.util.ArrayList;

public class TicketUseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order fixes the page index: 0 is the unused-coupon fragment and 1 the used one, matching
     * the tab titles and the indices used in onClick.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Screen width divided by the number of pages. For example, 1080px over two pages gives 540px.
     */
    private int pageWidth;

    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_notUse)
    RadioButton notUse;
    @Bind(R.id.tv_use)
    RadioButton use;
    @Bind(R.id.view_pager_card)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_use);
        ButterKnife.bind(this);
        title.setText("卡券列表");
        initViews();
        initPager();
    }

    public void initViews() {
        notUse.setOnClickListener(this);
        use.setOnClickListener(this);
        backTv.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 selects the unused tab; any other page selects the used tab.
                updateTabs(position == 0);
            }
        });
        // The pager starts on page 0, so the unused tab starts selected.
        updateTabs(true);
    }

    private void updateTabs(boolean enableView) {
        notUse.setSelected(enableView);
        use.setSelected(!enableView);
    }

    private void updateScrollPosition(int position, float positionOffset) {
        float titleX = pageWidth * position + pageWidth * positionOffset;
    }

    public void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new TicketNotUseFragment());
        fragments.add(new TicketUsedFragment());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"未使用", "已使用"});
        viewPager.setAdapter(adapter);
        // Must run after fragments is filled, because it divides by the list's size.
        computePageWidth();
    }

    private void computePageWidth() {
        pageWidth = DisplayUtils.getScreenWidth(context) / fragments.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_notUse:
                notUse.setBackground(getResources().getDrawable(R.drawable.ticket_chack_bg));
                use.setBackground(getResources().getDrawable(R.drawable.ticket_unchack_bg));
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // updates the tabs' selected state.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_use:
                notUse.setBackground(getResources().getDrawable(R.drawable.ticket_unchack_bg));
                use.setBackground(getResources().getDrawable(R.drawable.ticket_chack_bg));
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
