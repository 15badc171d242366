/*
 * Binds AllBillActivity's tab layout, pager and title to fields and routes clicks on tv_back to
 * returnLeft. unbind clears the three fields. The click listener stays attached to the back view.
 */
package com.garvalio.lehelper.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvalio.lehelper.R;

public class AllBillActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.AllBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_bill_slidingtablayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.all_bill_slidingtablayout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.all_bill_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.all_bill_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    // tv_back has no field. It is looked up only to attach the click handler, and the description
    // names the method for the missing-view error.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.returnLeft(v);
        }
      });
  }

  /**
   * The tv_back listener is not removed here and still refers to the target.
   */
  @Override
  public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.title = null;
  }
}
