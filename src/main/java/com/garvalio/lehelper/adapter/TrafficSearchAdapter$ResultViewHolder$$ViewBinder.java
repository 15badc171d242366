/*
 * Wires a TrafficSearchAdapter result row holder to its layout. bind looks up img_type and
 * txt_name in source, failing with the quoted field name if either is missing, and casts each to
 * the field's type. unbind nulls both fields.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class TrafficSearchAdapter$ResultViewHolder$$ViewBinder<T extends TrafficSearchAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.imgType = null;
    target.txtName = null;
  }
}
