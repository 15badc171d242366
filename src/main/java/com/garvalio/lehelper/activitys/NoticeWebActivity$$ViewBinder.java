/*
 * Binds NoticeWebActivity's title text and web view by id into its fields and sends debounced
 * clicks on the back view to onClick. The back view is not stored in a field, so unbind clears
 * only the title and the web view.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class NoticeWebActivity$$ViewBinder<T extends NoticeWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wv_show, "field 'wvShow'");
    target.wvShow = (WebView) finder.castView(view, R.id.wv_show, "field 'wvShow'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.wvShow = null;
  }
}
