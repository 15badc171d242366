/*
 * Copies the main layout's two frame layouts and the tab host into the activity's fields, and
 * unbind clears all three. The tab host is found by the platform's own tabhost id rather than an
 * app id.
 */
package com.garvalio.lehelper.activitys.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class MainActivity$$ViewBinder<T extends MainActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, R.id.tabcontent, "field 'tabcontent'");
    // The layout must give the tab host the framework id android.R.id.tabhost, or this required
    // lookup fails.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, android.R.id.tabhost, "field 'tabhost'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
