/*
 * Full-screen pager over the image paths held in the shared ImagePicker singleton, starting at the
 * index passed in the intent. The title shows the position as "current/total" and is rewritten on
 * launch, on each page change and after a deletion. The right button deletes the shown image from
 * that shared list and refreshes the adapter. The adapter reads its count and pages straight from
 * the list, so no copy has to be kept in step. ViewPagerHelper builds the indicator strip, which
 * is then hidden.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.GuideFixedIndicatorView;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment.FragmentActivitySupport;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.squareup.picasso.Picasso;

/** 家医问诊 图片显示界面 */
public class AskPicOperateActivity extends FragmentActivitySupport
{
    private AskPicOperateActivity self;

    /**
     * Intent extra key for the zero-based index of the image to open first.
     */
    public static final String INDEX_KEY = "PIC_INDEX_KEY";

    /**
     * Zero-based page index; the title shows it plus one.
     */
    private int currentIndex = 0;

    private ViewPager guideViewPager;

    private GuideFixedIndicatorView guideIndicator;

    private TextView backTv, titleTv, rightTv;

    private ViewPagerHelper pagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.askpic_operate_activity_lay);
        self = this;

        initViews();
        initIndex();
        initPager();
        bindListeners();
    }

    private void initViews()
    {
        backTv = (TextView)findViewById(R.id.tv_back);
        titleTv = (TextView)findViewById(R.id.tv_title);
        rightTv = (TextView)findViewById(R.id.tv_right);
        guideViewPager = (ViewPager)findViewById(R.id.guide_viewPager);
        guideIndicator = (GuideFixedIndicatorView)findViewById(R.id.guide_indicator);
    }

    private void initIndex()
    {
        // If the extra is missing, the viewer starts at index 0, the first image.
        currentIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        // For example, index 2 with five selected paths shows "3/5".
        titleTv.setText((currentIndex + 1) + "/" + ImagePicker.getInstance().selectedPaths.size());
    }

    private void initPager()
    {
        // The adapter must be set before selectTab, and initPager must run after initIndex so that
        // the stored index is the page selected.
        pagerHelper = new ViewPagerHelper(guideIndicator, guideViewPager);
        PicPagerAdapter tabAdapter = new PicPagerAdapter();
        tabAdapter.setForceRefresh(true);
        pagerHelper.setTabAdapter(tabAdapter);

        guideIndicator.setVisibility(View.GONE);

        pagerHelper.selectTab(currentIndex, false);
    }

    private void bindListeners()
    {
        pagerHelper.setPageSelectListener(new ViewPagerHelper.PageSelectListener()
        {
            @Override
            public void onPageSelected(int lastIndex, int seletectIndex)
            {
                titleTv.setText((seletectIndex + 1) + "/" + ImagePicker.getInstance().selectedPaths.size());
            }
        });
        backTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This removes the current image from the shared ImagePicker list, so every
                // other user of that list sees the deletion. When the list becomes empty the
                // screen finishes, and refresh() still runs afterwards.
                ImagePicker.getInstance().selectedPaths.remove(pagerHelper.getCurrentTab());
                if (ImagePicker.getInstance().selectedPaths.size() == 0)
                {
                    finish();
                }
                pagerHelper.getTabAdapter().refresh();
                // The title is rebuilt from the page the helper reports after refresh and the
                // reduced count.
                titleTv.setText((pagerHelper.getCurrentTab() + 1) + "/" + ImagePicker.getInstance().selectedPaths.size());
            }
        });
    }

    /**
     * Reads ImagePicker's selected paths on every call, so after refresh() the pager reflects a
     * deletion without keeping a local list.
     */
    private class PicPagerAdapter extends ViewPagerHelper.ViewTabAdapter
    {
        @Override
        public int getItemCount()
        {
            return ImagePicker.getInstance().selectedPaths.size();
        }

        @Override
        public View createView(int position, View convertView, ViewGroup parent)
        {
            return (convertView == null) ? LayoutInflater.from(self).inflate(R.layout.tab_guide,
                    parent, false) : convertView;
        }

        @Override
        public View createNewView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(self).inflate(R.layout.ask_pic_viewpager_item,
                        parent, false);
            }
            ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);

            String url = CommonUtils.toFileUri(ImagePicker.getInstance().selectedPaths.get(position));

            Picasso.with(self)
                    .load(url)
                    .placeholder(R.drawable.home_info_img)
                    .transform(new CropTransform(600, 800, false))
                    .into(imageView);

            return convertView;
        }
    }
}
