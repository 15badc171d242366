/*
 * Connects TrafficFragment's view fields to the views in its inflated layout by id, and clears
 * them again. bind looks up each id inside source and casts the view to the field's declared type.
 * unbind sets the same fields back to null, and TrafficFragment's async callbacks check for that
 * null before they touch a view.
 */
package com.garvalio.lehelper.activitys.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class TrafficFragment$$ViewBinder<T extends TrafficFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_traffic_search, "field 'tvTrafficSearch'");
    target.tvTrafficSearch = finder.castView(view, R.id.tv_traffic_search, "field 'tvTrafficSearch'");
    view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
    target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome'");
    target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
    view = finder.findRequiredView(source, R.id.tv_go_company, "field 'tvGoCompany'");
    target.tvGoCompany = finder.castView(view, R.id.tv_go_company, "field 'tvGoCompany'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tv_wind, "field 'tvWind'");
    target.tvWind = finder.castView(view, R.id.tv_wind, "field 'tvWind'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
  }

  @Override
  public void unbind(T target) {
    // All fourteen fields filled in bind are cleared here, so views from a destroyed layout are
    // not kept alive. TrafficFragment relies on this: its banner and weather callbacks return
    // early when banner_home or ivWeather is null.
    target.llLocation = null;
    target.tvLocation = null;
    target.tvTrafficSearch = null;
    target.classifyGridView = null;
    target.banner_home = null;
    target.tvHome = null;
    target.tvGoHome = null;
    target.tvGoCompany = null;
    target.tvCompany = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvTemperature = null;
    target.tvWind = null;
    target.tvData = null;
  }
}
