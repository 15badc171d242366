/*
 * Binds the single name TextView of RouteSearchHolder from a history row, throws if the id is
 * missing, and nulls the field on unbind.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class RouteSearchHistoryAdapter$RouteSearchHolder$$ViewBinder<T extends RouteSearchHistoryAdapter.RouteSearchHolder>
	implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_route_search_name, "field 'tvRouteName'");
    // castView fixes the field's type as TextView.
    target.tvRouteName = finder.castView(view, R.id.tv_route_search_name, "field 'tvRouteName'");
  }

  @Override
  public void unbind(T target) {
    target.tvRouteName = null;
  }
}
