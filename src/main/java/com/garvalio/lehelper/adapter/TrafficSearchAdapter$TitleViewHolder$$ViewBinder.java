/*
 * Fills a TrafficSearchAdapter title row's txtName from the txt_name view in source, reporting the
 * quoted field name if the view is absent. unbind nulls the field again.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class TrafficSearchAdapter$TitleViewHolder$$ViewBinder<T extends TrafficSearchAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
  }
}
