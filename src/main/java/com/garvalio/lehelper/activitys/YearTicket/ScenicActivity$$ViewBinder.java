/*
 * Binds ScenicActivity's title text and notice list from its layout. Taps on the back button go to
 * the activity's OnClick through a listener that drops rapid repeat taps. unbind sets the two view
 * fields back to null.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ScenicActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.YearTicket.ScenicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_ticket_notice, "field 'lvNotice'");
    target.lvNotice = finder.castView(view, R.id.lv_ticket_notice, "field 'lvNotice'");
    // The back button is looked up only to attach the listener, so no field keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvNotice = null;
  }
}
