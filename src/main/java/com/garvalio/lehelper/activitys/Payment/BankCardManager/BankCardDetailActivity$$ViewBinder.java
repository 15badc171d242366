/*
 * Connects BankCardDetailActivity to its layout. bind looks up each required view by id and casts
 * it into the matching activity field. It then attaches debounced click listeners that call
 * bingRemove and returnLeft. unbind clears the four view fields again. A missing id makes
 * findRequiredView fail, with the quoted description naming the field or method involved.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BankCardDetailActivity$$ViewBinder<T extends BankCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    // The unbind button is looked up only to attach its listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_bind_remove, "method 'bingRemove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.bingRemove(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.returnLeft(v);
      }
    });
  }

  /**
   * Only the view fields are nulled here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvDetail = null;
  }
}
