/*
 * Binds the name, total and picture fields of a TicketListAdapter.ViewHolder to views found by id
 * in a row, and clears them on unbind.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garvalio.lehelper.R;

public class TicketListAdapter$ViewHolder$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.adapter.TicketListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each required lookup throws, naming the field, if the id is missing or the view is of another
   * type.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_payTotal, "field 'payTotal'");
    target.payTotal = finder.castView(view, R.id.tv_payTotal, "field 'payTotal'");
    view = finder.findRequiredView(source, R.id.iv_trapImg, "field 'trapImg'");
    target.trapImg = finder.castView(view, R.id.iv_trapImg, "field 'trapImg'");
  }

  /**
   * Releases the three view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.payTotal = null;
    target.trapImg = null;
  }
}
