/*
 * Binds FeedBackActivity to its layout. bind looks up four required views by id and stores them in
 * the target's fields. It then gives the back and confirm views debounced listeners that both call
 * the target's single onClick, which tells them apart by view id. unbind clears the four fields so
 * the activity stops holding those views.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no such id, so a
    // renamed id breaks binding at runtime instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.kefu_btn, "field 'kefuBtn'");
    target.kefuBtn = finder.castView(view, R.id.kefu_btn, "field 'kefuBtn'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.edt_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a fast
    // double tap on confirm does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confim, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.edtContent = null;
    target.kefuBtn = null;
    target.etPhone = null;
  }
}
