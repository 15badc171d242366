/*
 * Sets the nine view fields of OrderAdapter.ViewHolder from an order row, and nulls them on
 * unbind. Each id is looked up as required, so bind throws on the first one missing from the row.
 * Each view found is cast to its field's type, and the plain View field takes the view as found.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.RoundRecImageView;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.buy_num, "field 'buyNum'");
    target.buyNum = finder.castView(view, R.id.buy_num, "field 'buyNum'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.buy_state, "field 'state'");
    target.state = finder.castView(view, R.id.buy_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.tv_payTotal, "field 'payTotal'");
    target.payTotal = finder.castView(view, R.id.tv_payTotal, "field 'payTotal'");
    // trapImg is cast to the custom RoundRecImageView, so this id must refer to that class in the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_trapImg, "field 'trapImg'");
    target.trapImg = finder.castView(view, R.id.iv_trapImg, "field 'trapImg'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel_tv, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure_tv, "field 'sure'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so no cast is needed.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.ll_button, "field 'llButton'");
    target.llButton = finder.castView(view, R.id.ll_button, "field 'llButton'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, all nine fields are null until the next bind.
    target.buyNum = null;
    target.name = null;
    target.state = null;
    target.payTotal = null;
    target.trapImg = null;
    target.cancel = null;
    target.sure = null;
    target.divider = null;
    target.llButton = null;
  }
}
