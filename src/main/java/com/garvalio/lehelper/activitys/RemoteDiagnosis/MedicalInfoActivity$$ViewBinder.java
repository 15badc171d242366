/*
 * Binds MedicalInfoActivity's layout to its fields through ButterKnife. bind looks up each view by
 * id in source, casts it to the field's type and stores it on target, then hooks tv_back and ckyx
 * to target.OnClick; unbind clears the fields again. bind has to run after the layout is set and
 * before any field is used.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class MedicalInfoActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.RemoteDiagnosis.MedicalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the views are searched in, which is the activity itself when
   * ButterKnife.bind(this) is called; view is reused as scratch for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from the layout, so a renamed or removed view shows up at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field's declared type, TextView here, and fails naming the same field
    // if the view is of another kind.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.jczj, "field 'jczj'");
    target.jczj = finder.castView(view, R.id.jczj, "field 'jczj'");
    view = finder.findRequiredView(source, R.id.hzmc, "field 'hzmc'");
    target.hzmc = finder.castView(view, R.id.hzmc, "field 'hzmc'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.nldy, "field 'nldy'");
    target.nldy = finder.castView(view, R.id.nldy, "field 'nldy'");
    view = finder.findRequiredView(source, R.id.hzsjh, "field 'hzsjh'");
    target.hzsjh = finder.castView(view, R.id.hzsjh, "field 'hzsjh'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = finder.castView(view, R.id.idcard, "field 'idcard'");
    view = finder.findRequiredView(source, R.id.qqks, "field 'qqks'");
    target.qqks = finder.castView(view, R.id.qqks, "field 'qqks'");
    view = finder.findRequiredView(source, R.id.jch, "field 'jch'");
    target.jch = finder.castView(view, R.id.jch, "field 'jch'");
    view = finder.findRequiredView(source, R.id.jcsb, "field 'jcsb'");
    target.jcsb = finder.castView(view, R.id.jcsb, "field 'jcsb'");
    view = finder.findRequiredView(source, R.id.jcms, "field 'jcms'");
    target.jcms = finder.castView(view, R.id.jcms, "field 'jcms'");
    view = finder.findRequiredView(source, R.id.jczt, "field 'jczt'");
    target.jczt = finder.castView(view, R.id.jczt, "field 'jczt'");
    view = finder.findRequiredView(source, R.id.sqsj, "field 'sqsj'");
    target.sqsj = finder.castView(view, R.id.sqsj, "field 'sqsj'");
    view = finder.findRequiredView(source, R.id.mzh, "field 'mzh'");
    target.mzh = finder.castView(view, R.id.mzh, "field 'mzh'");
    view = finder.findRequiredView(source, R.id.zyh, "field 'zyh'");
    target.zyh = finder.castView(view, R.id.zyh, "field 'zyh'");
    view = finder.findRequiredView(source, R.id.sqys, "field 'sqys'");
    target.sqys = finder.castView(view, R.id.sqys, "field 'sqys'");
    view = finder.findRequiredView(source, R.id.zfje, "field 'zfje'");
    target.zfje = finder.castView(view, R.id.zfje, "field 'zfje'");
    // Both clickable views go to the one OnClick method, which tells them apart by id; the
    // debouncing listener drops a click that arrives while another is still being handled.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ckyx, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the eighteen fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.jczj = null;
    target.hzmc = null;
    target.sex = null;
    target.age = null;
    target.nldy = null;
    target.hzsjh = null;
    target.idcard = null;
    target.qqks = null;
    target.jch = null;
    target.jcsb = null;
    target.jcms = null;
    target.jczt = null;
    target.sqsj = null;
    target.mzh = null;
    target.zyh = null;
    target.sqys = null;
    target.zfje = null;
  }
}
