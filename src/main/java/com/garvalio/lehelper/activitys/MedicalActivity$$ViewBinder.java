/*
 * Looks up the web view and progress bar of a MedicalActivity by id in the given source, casts
 * them and stores them in the target's fields; unbind nulls both so the activity no longer holds
 * the views.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class MedicalActivity$$ViewBinder<T extends MedicalActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.wv_show, "field 'webView'");
    target.webView = finder.castView(view, R.id.wv_show, "field 'webView'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.pb_progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progress = null;
  }
}
