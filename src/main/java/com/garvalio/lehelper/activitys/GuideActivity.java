/*
 * Shows a three-page, non-looping banner of guide pictures and moves on to MainActivity when the
 * user swipes left on the last page. Each page is an ImageHolder whose ImageView Glide fills from
 * a drawable id in guideImages. A touch listener on the banner's ViewPager records where a press
 * starts and measures the horizontal distance on each move. It returns false, so the ViewPager
 * still performs the swipe itself. It extends Activity directly and reports only page start and
 * end to MobclickAgent.
 */
package com.garvalio.lehelper.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class GuideActivity extends Activity {
    @Bind(R.id.banner_home)
    ConvenientBanner banner_home;

    /**
     * The array order is the page order, and its length decides which index counts as last (2 for
     * three images).
     */
    private Integer[] guideImages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 20 upward the status bar is made translucent so the guide images extend under
        // it.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        banner_home.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, Arrays.asList(guideImages));
        // Turning looping off makes the pages stop at the ends, so the last index really is the
        // final page.
        banner_home.setCanLoop(false);
        banner_home.getViewPager().setOnTouchListener(new View.OnTouchListener() {

            int startX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the press position is stored; each move is compared with it, so a
                        // press at x=600 followed by a move to x=350 gives 250 pixels, past the
                        // 200 threshold.
                        startX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // swiping left on the last page opens the main screen, once: later moves of
                        // the same swipe find this screen finishing
                        if ((startX - event.getX()) > 200 && banner_home.getCurrentItem() == guideImages.length - 1 && !isFinishing()) {
                            startActivity(new Intent(GuideActivity.this, MainActivity.class));
                            finish();
                        }
                        break;

                }
                // Returning false leaves the event unconsumed so the ViewPager keeps handling
                // drags and page changes.
                return false;
            }
        });
    }

    /**
     * createView makes the page's ImageView and keeps it in the field, so UpdateUI loads the
     * drawable id into that same view; FIT_XY stretches each image to fill the page regardless of
     * its aspect ratio.
     */
    public class ImageHolder implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer iamge) {
            Glide.with(GuideActivity.this).load(iamge).into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通的引导界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通的引导界面");
        MobclickAgent.onPause(this);
    }
}
