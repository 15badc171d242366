/*
 * Connects the doctor registration screen's layout views to the activity's fields and sends taps
 * on the clickable views to the activity's single onClick handler. bind looks up each id in
 * source, stores the view in the matching target field, and attaches a debouncing listener to each
 * clickable view. unbind reverses the field assignments. bind has to run after the layout is set,
 * because every lookup is required and fails if the id is absent.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class DoctorRegisterUpdateActivity$$ViewBinder<T extends DoctorRegisterUpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id appears in the exception raised when a required
   * view is missing or has the wrong type. If a layout id or a field name changes, these strings
   * and ids must change with it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for views that need both a field and a listener, so each such view is looked up and
    // cast only once.
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // DebouncingOnClickListener ignores repeat taps that arrive before it resets. A quick double
    // tap on the head image therefore reaches onClick once and opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etCardNo = finder.castView(finder.findRequiredView(source, R.id.et_card_no, "field 'etCardNo'"), R.id.et_card_no, "field 'etCardNo'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvRole = finder.castView(finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'"), R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.ll_role, "field 'llRole' and method 'onClick'");
    target.llRole = finder.castView(view, R.id.ll_role, "field 'llRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvJob = finder.castView(finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.ll_job, "field 'llJob' and method 'onClick'");
    target.llJob = finder.castView(view, R.id.ll_job, "field 'llJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvSite = finder.castView(finder.findRequiredView(source, R.id.tv_site, "field 'tvSite'"), R.id.tv_site, "field 'tvSite'");
    view = finder.findRequiredView(source, R.id.ll_site, "field 'llSite' and method 'onClick'");
    target.llSite = finder.castView(view, R.id.ll_site, "field 'llSite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout2 = finder.castView(finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'"), R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.iv_doctor, "field 'iv_doctor' and method 'onClick'");
    target.iv_doctor = finder.castView(view, R.id.iv_doctor, "field 'iv_doctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_patient, "field 'iv_patient' and method 'onClick'");
    target.iv_patient = finder.castView(view, R.id.iv_patient, "field 'iv_patient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvHint = finder.castView(finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
    // tv_back and doctorRegister get a listener but no field, because the activity declares no
    // field for either. Their taps still reach onClick, which finishes the screen or submits the
    // form.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.doctorRegister, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls all eighteen fields that bind assigned, so the activity keeps no view references after
   * unbinding. Views bound only for clicks have no field to clear.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.etName = null;
    target.etCardNo = null;
    target.etPhone = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvRole = null;
    target.llRole = null;
    target.tvJob = null;
    target.llJob = null;
    target.tvSite = null;
    target.llSite = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.iv_doctor = null;
    target.iv_patient = null;
    target.tvHint = null;
  }
}
