/*
 * Fills the six view fields of a CardUsedAdapter.ViewHolder from an item row by resource id, and
 * clears them on unbind. It has no ticket counter fields, which matches that holder.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garvalio.lehelper.R;

public class CardUsedAdapter$ViewHolder$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.adapter.CardUsedAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Finder throws when an id is missing from source or the view does not match the field's type;
   * the quoted text names the failing field.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_num, "field 'buyNum'");
    target.buyNum = finder.castView(view, R.id.buy_num, "field 'buyNum'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.tv_orderNo, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.tv_payTotal, "field 'payTotal'");
    target.payTotal = finder.castView(view, R.id.tv_payTotal, "field 'payTotal'");
    view = finder.findRequiredView(source, R.id.iv_trapImg, "field 'trapImg'");
    target.trapImg = finder.castView(view, R.id.iv_trapImg, "field 'trapImg'");
    view = finder.findRequiredView(source, R.id.tv_payTime, "field 'payTime'");
    target.payTime = finder.castView(view, R.id.tv_payTime, "field 'payTime'");
  }

  /**
   * Nulls the six references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.buyNum = null;
    target.name = null;
    target.orderNo = null;
    target.payTotal = null;
    target.trapImg = null;
    target.payTime = null;
  }
}
