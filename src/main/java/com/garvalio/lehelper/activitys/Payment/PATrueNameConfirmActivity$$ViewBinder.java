/*
 * Connects PATrueNameConfirmActivity's annotated fields and click handlers to the views in a given
 * source. bind looks up each required view by id and casts it into the matching target field. For
 * four of the ids it also attaches a debouncing click listener that forwards the tap to the
 * target's method. unbind clears the nine view fields afterwards, while the listeners set in bind
 * stay on their views.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class PATrueNameConfirmActivity$$ViewBinder<T extends PATrueNameConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id listed
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_true_name, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, R.id.et_true_name, "field 'etTrueName'");
    view = finder.findRequiredView(source, R.id.et_idtype, "field 'tvIdType'");
    target.tvIdType = finder.castView(view, R.id.et_idtype, "field 'tvIdType'");
    view = finder.findRequiredView(source, R.id.et_idcode, "field 'tvIdCode'");
    target.tvIdCode = finder.castView(view, R.id.et_idcode, "field 'tvIdCode'");
    // One lookup serves both the tvBankName field and the bankSelect handler. The shared view
    // variable is only reassigned after the listener is attached.
    view = finder.findRequiredView(source, R.id.et_bankname, "field 'tvBankName' and method 'bankSelect'");
    target.tvBankName = finder.castView(view, R.id.et_bankname, "field 'tvBankName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bankSelect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_banknumber, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.et_banknumber, "field 'tvBankNumber'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.et_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.et_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'getCode'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    // The bind button and the back label get only a click handler and no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_bind, "method 'bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bind(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnLeft(v);
      }
    });
  }

  /**
   * After this call each of the nine view fields is null, so any later use of them through target
   * would throw.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etTrueName = null;
    target.tvIdType = null;
    target.tvIdCode = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.btCode = null;
  }
}
