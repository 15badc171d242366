/*
 * Binds six views of HomeAndCompanyAddressActivity to its fields. Clicks on the my-location row,
 * the clear icon and the back button all go to the activity's single OnClick(View), which branches
 * on the view id. Each listener is debouncing, so a rapid repeat tap is ignored.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class HomeAndCompanyAddressActivity$$ViewBinder<T extends HomeAndCompanyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_my_location, "field 'llMyLocation' and method 'OnClick'");
    target.llMyLocation = finder.castView(view, R.id.ll_my_location, "field 'llMyLocation'");
    // The clicked view p0 is passed on so that OnClick can tell the three click sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvMylocation = finder.castView(finder.findRequiredView(source, R.id.txtMyLocation, "field 'tvMylocation'"), R.id.txtMyLocation, "field 'tvMylocation'");
    target.edtLocation = finder.castView(finder.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'"), R.id.edtLocation, "field 'edtLocation'");
    target.lvSearchedLocation = finder.castView(finder.findRequiredView(source, R.id.lvSearchedLocation, "field 'lvSearchedLocation'"), R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'ivClear' and method 'OnClick'");
    target.ivClear = finder.castView(view, R.id.img_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    // btnBack has no field on the activity. Its view is looked up only to attach the listener,
    // which is why unbind has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llMyLocation = null;
    target.tvMylocation = null;
    target.edtLocation = null;
    target.lvSearchedLocation = null;
    target.ivClear = null;
    target.llEmpty = null;
  }
}
