/*
 * Binds NoticeActivity's title TextView and notice ListView by id and casts them into its fields.
 * The back view is looked up too, but no field holds it. It only gets a debouncing listener that
 * calls target.OnClick. unbind clears the two fields.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_ticket_notice, "field 'lvNotice'");
    target.lvNotice = finder.castView(view, R.id.lv_ticket_notice, "field 'lvNotice'");
    // The back view is still required, so binding fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvNotice = null;
  }
}
