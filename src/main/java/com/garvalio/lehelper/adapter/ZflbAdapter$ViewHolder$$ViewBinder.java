/*
 * Connects a ZflbAdapter holder to its row. bind finds the eight text views jch, zfzt, hzmc, hzxb,
 * jcms, hznl, sqys and jcfy in source and casts each to its TextView field.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class ZflbAdapter$ViewHolder$$ViewBinder<T extends ZflbAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row lacking any of these ids makes binding fail with an error
    // naming the quoted field.
    view = finder.findRequiredView(source, R.id.jch, "field 'jch'");
    target.jch = finder.castView(view, R.id.jch, "field 'jch'");
    view = finder.findRequiredView(source, R.id.zfzt, "field 'zfzt'");
    target.zfzt = finder.castView(view, R.id.zfzt, "field 'zfzt'");
    view = finder.findRequiredView(source, R.id.hzmc, "field 'hzmc'");
    target.hzmc = finder.castView(view, R.id.hzmc, "field 'hzmc'");
    view = finder.findRequiredView(source, R.id.hzxb, "field 'hzxb'");
    target.hzxb = finder.castView(view, R.id.hzxb, "field 'hzxb'");
    view = finder.findRequiredView(source, R.id.jcms, "field 'jcms'");
    target.jcms = finder.castView(view, R.id.jcms, "field 'jcms'");
    view = finder.findRequiredView(source, R.id.hznl, "field 'hznl'");
    target.hznl = finder.castView(view, R.id.hznl, "field 'hznl'");
    view = finder.findRequiredView(source, R.id.sqys, "field 'sqys'");
    target.sqys = finder.castView(view, R.id.sqys, "field 'sqys'");
    view = finder.findRequiredView(source, R.id.jcfy, "field 'jcfy'");
    target.jcfy = finder.castView(view, R.id.jcfy, "field 'jcfy'");
  }

  /**
   * Clears each field bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.jch = null;
    target.zfzt = null;
    target.hzmc = null;
    target.hzxb = null;
    target.jcms = null;
    target.hznl = null;
    target.sqys = null;
    target.jcfy = null;
  }
}
