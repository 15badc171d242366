/*
 * Assigns ExpireTicketActivity's two list views and title view from the layout, and routes taps on
 * tv_back to the activity's OnClick method through a debouncing listener. unbind clears the three
 * view fields but leaves the listener in place.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ExpireTicketActivity$$ViewBinder<T extends ExpireTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_expire_ticket, "field 'lvMyExpireTicket'");
    target.lvMyExpireTicket = finder.castView(view, R.id.lv_my_expire_ticket, "field 'lvMyExpireTicket'");
    view = finder.findRequiredView(source, R.id.lv_my_buy_expire_ticket, "field 'lvMyBuyExpireTicket'");
    target.lvMyBuyExpireTicket = finder.castView(view, R.id.lv_my_buy_expire_ticket, "field 'lvMyBuyExpireTicket'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The binder calls the activity method by the name OnClick, so renaming that method needs the
    // same change here.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvMyExpireTicket = null;
    target.lvMyBuyExpireTicket = null;
    target.tvTitle = null;
  }
}
