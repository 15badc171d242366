/*
 * Connects TrueNameConfirmActivity's layout to the activity through ButterKnife. bind looks up
 * four views by id and casts them into the target's fields, then attaches debouncing click
 * listeners to three views. unbind later clears the fields.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * Wires the views and click handlers for TrueNameConfirmActivity (and IdCardActivity, which is it).
 */
public class TrueNameConfirmActivity$$ViewBinder<T extends TrueNameConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.et_card_no, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront'");
    target.ivCardFront = finder.castView(view, R.id.iv_card_front, "field 'ivCardFront'");
    // tv_back, iv_card_front and btn_submit all call the same target.onClick, which tells them
    // apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_card_front is both a bound field and a click source, so the same view is looked up a
    // second time here for its listener.
    view = finder.findRequiredView(source, R.id.iv_card_front, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.etCardNo = null;
    target.ivCardFront = null;
  }
}
