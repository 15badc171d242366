/*
 * Connects the views of the electricity bill query layout to the fields of an ElectricityActivity
 * and sends clicks on seven views to its single onClick, which tells them apart by view id. bind
 * resolves each id as required, casts and assigns the six fields, and attaches a debouncing
 * listener to each clickable view. unbind clears those six fields again. It has to run after the
 * activity's layout is set.
 */
package com.garvalio.lehelper.activitys.Electricity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ElectricityActivity$$ViewBinder<T extends ElectricityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw; the quoted text names the field or method in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The city and company labels both show the current choice and act as tap targets that open
    // their pickers.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_no, "field 'etNo'");
    target.etNo = finder.castView(view, R.id.et_no, "field 'etNo'");
    // The agreement checkbox gets no listener; its state is read only when the query runs.
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    // The debouncing listener drops a repeated tap that arrives before the previous one is
    // dispatched, so a burst of taps reaches onClick once.
    view = finder.findRequiredView(source, R.id.bt_query, "field 'btQuery' and method 'onClick'");
    target.btQuery = finder.castView(view, R.id.bt_query, "field 'btQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, protocol, helper and pay record views are click targets only, so no field is
    // assigned and unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_helper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_payrecord, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners stay attached; only the field references are released.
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
