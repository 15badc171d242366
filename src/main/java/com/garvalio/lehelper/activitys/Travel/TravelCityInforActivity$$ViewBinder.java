/*
 * Connects the activity's layout to its fields and click handler using ButterKnife. bind looks up
 * each required view by id in source through the finder, casts it and stores it in the matching
 * field of target. Five ids also get a debouncing click listener, and every one of these listeners
 * forwards to the same target.onClick, which branches on the view id. unbind clears the fourteen
 * view fields but leaves the listeners on their views.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TravelCityInforActivity$$ViewBinder<T extends TravelCityInforActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * view is a scratch reference reused for every id. Each findRequiredView call fails with the
   * quoted description if the id is absent from the layout, so binding stops at the first missing
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    // tv_right needs both a field and a listener, so the same found view is cast into shareTv and
    // then given its listener before view is reassigned.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'shareTv' and method 'onClick'");
    target.shareTv = finder.castView(view, R.id.tv_right, "field 'shareTv'");
    // DebouncingOnClickListener drops a click that arrives before the previously accepted click
    // has been handled, then passes the clicked view p0 to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.year_card_btn, "field 'yearBtn' and method 'onClick'");
    target.yearBtn = finder.castView(view, R.id.year_card_btn, "field 'yearBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.trael_name, "field 'travelName'");
    target.travelName = finder.castView(view, R.id.trael_name, "field 'travelName'");
    view = finder.findRequiredView(source, R.id.nowprice_tv, "field 'nowpriceTv'");
    target.nowpriceTv = finder.castView(view, R.id.nowprice_tv, "field 'nowpriceTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.sale_num, "field 'saleNum'");
    target.saleNum = finder.castView(view, R.id.sale_num, "field 'saleNum'");
    view = finder.findRequiredView(source, R.id.last_num, "field 'lastNum'");
    target.lastNum = finder.castView(view, R.id.last_num, "field 'lastNum'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.more_data, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.more_data, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tab_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.tab_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.travel_pic, "field 'travelIv'");
    target.travelIv = finder.castView(view, R.id.travel_pic, "field 'travelIv'");
    view = finder.findRequiredView(source, R.id.view_pager_card, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_card, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.slidingtablayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingtablayout, "field 'slidingTabLayout'");
    // The last three ids are looked up only to attach listeners. They have no field on the target,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fourteen fields are set to null; the views and their listeners are left as bind
   * configured them.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.shareTv = null;
    target.yearBtn = null;
    target.travelName = null;
    target.nowpriceTv = null;
    target.priceTv = null;
    target.saleNum = null;
    target.lastNum = null;
    target.convenientBanner = null;
    target.gridView = null;
    target.listView = null;
    target.travelIv = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
  }
}
