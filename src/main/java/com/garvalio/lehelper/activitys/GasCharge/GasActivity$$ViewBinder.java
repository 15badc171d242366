/*
 * Binds the views of GasActivity's layout to its fields and routes their clicks to its single
 * onClick method. bind looks up each view by id in the given source and casts it to the field's
 * type. Where a click handler is declared, bind also attaches a debouncing listener that forwards
 * the click to target.onClick. unbind clears only the fields, so the activity must not use them
 * afterwards, while the click listeners stay on the views.
 */
package com.garvalio.lehelper.activitys.GasCharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class GasActivity$$ViewBinder<T extends GasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in the source,
    // so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_no, "field 'etNo'");
    target.etNo = finder.castView(view, R.id.et_no, "field 'etNo'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.bt_query, "field 'btQuery' and method 'onClick'");
    target.btQuery = finder.castView(view, R.id.bt_query, "field 'btQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The back, protocol, helper and pay-record views have no field; they are looked up only so a
    // click listener can be attached.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_helper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_payrecord, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the six bound fields are set to null; the click listeners attached in bind remain on the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCity = null;
    target.tvCompany = null;
    target.etNo = null;
    target.cbAgree = null;
    target.btQuery = null;
  }
}
