/*
 * Binds PurchaseTicketActivity's ticket list, title and right-hand icon by id into its fields. The
 * icon and the back label both forward clicks to target.OnClick through a debouncing listener. The
 * back label is looked up as required but has no field. unbind clears only the three fields.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class PurchaseTicketActivity$$ViewBinder<T extends PurchaseTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_purchase_ticket, "field 'lvTicket'");
    target.lvTicket = finder.castView(view, R.id.lv_purchase_ticket, "field 'lvTicket'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The icon is both stored and clickable because the activity hides or shows it and opens the
    // sort menu from it.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'OnClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvTicket = null;
    target.tvTitle = null;
    target.ivRight = null;
  }
}
