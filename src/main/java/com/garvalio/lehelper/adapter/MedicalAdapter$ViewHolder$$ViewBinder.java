/*
 * Wires the seventeen TextView fields of MedicalAdapter.ViewHolder to the views of an inflated
 * row, and later clears them. ButterKnife.bind finds this class by the holder's class name and
 * calls bind with a Finder and the row view as source. Every lookup is required, so a layout that
 * lacks any listed id stops binding with an exception instead of leaving a field null. unbind
 * reverses the step and leaves every field null.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

/**
 * The type bound lets one binder serve the holder class and any subclass of it.
 */
public class MedicalAdapter$ViewHolder$$ViewBinder<T extends MedicalAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for each lookup; if a lookup fails partway, the fields assigned before
    // it stay set.
    View view;
    // findRequiredView throws when the id is absent from the row; the quoted text only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.jcdh, "field 'jcdh'");
    // castView converts to the field's declared type, TextView here, and fails with the same
    // description if the view is of another class.
    target.jcdh = finder.castView(view, R.id.jcdh, "field 'jcdh'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = finder.castView(view, R.id.idcard, "field 'idcard'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.xb, "field 'xb'");
    target.xb = finder.castView(view, R.id.xb, "field 'xb'");
    view = finder.findRequiredView(source, R.id.mzh, "field 'mzh'");
    target.mzh = finder.castView(view, R.id.mzh, "field 'mzh'");
    view = finder.findRequiredView(source, R.id.zyh, "field 'zyh'");
    target.zyh = finder.castView(view, R.id.zyh, "field 'zyh'");
    view = finder.findRequiredView(source, R.id.cwh, "field 'cwh'");
    target.cwh = finder.castView(view, R.id.cwh, "field 'cwh'");
    view = finder.findRequiredView(source, R.id.kb, "field 'kb'");
    target.kb = finder.castView(view, R.id.kb, "field 'kb'");
    view = finder.findRequiredView(source, R.id.yz, "field 'yz'");
    target.yz = finder.castView(view, R.id.yz, "field 'yz'");
    view = finder.findRequiredView(source, R.id.jcsb, "field 'jcsb'");
    target.jcsb = finder.castView(view, R.id.jcsb, "field 'jcsb'");
    view = finder.findRequiredView(source, R.id.jcxm, "field 'jcxm'");
    target.jcxm = finder.castView(view, R.id.jcxm, "field 'jcxm'");
    view = finder.findRequiredView(source, R.id.jcbw, "field 'jcbw'");
    target.jcbw = finder.castView(view, R.id.jcbw, "field 'jcbw'");
    view = finder.findRequiredView(source, R.id.yxxbx, "field 'yxxbx'");
    target.yxxbx = finder.castView(view, R.id.yxxbx, "field 'yxxbx'");
    view = finder.findRequiredView(source, R.id.yxxjl, "field 'yxxjl'");
    target.yxxjl = finder.castView(view, R.id.yxxjl, "field 'yxxjl'");
    view = finder.findRequiredView(source, R.id.zdysxm, "field 'zdysxm'");
    target.zdysxm = finder.castView(view, R.id.zdysxm, "field 'zdysxm'");
    view = finder.findRequiredView(source, R.id.shysxm, "field 'shysxm'");
    target.shysxm = finder.castView(view, R.id.shysxm, "field 'shysxm'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views, so every field reads as
    // null until bind runs again.
    target.jcdh = null;
    target.idcard = null;
    target.name = null;
    target.age = null;
    target.xb = null;
    target.mzh = null;
    target.zyh = null;
    target.cwh = null;
    target.kb = null;
    target.yz = null;
    target.jcsb = null;
    target.jcxm = null;
    target.jcbw = null;
    target.yxxbx = null;
    target.yxxjl = null;
    target.zdysxm = null;
    target.shysxm = null;
  }
}
