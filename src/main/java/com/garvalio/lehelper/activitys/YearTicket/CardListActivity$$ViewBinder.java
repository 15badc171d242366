/*
 * Looks up the six views CardListActivity uses, two list views and four text views, and assigns
 * them to its fields. Unlike the other binders it installs no click listener, since the activity
 * sets its own listeners in onCreate. unbind nulls the same six fields.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the string names the field in that message;
    // castView then assigns the view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_my_ticket, "field 'myTicketLv'");
    target.myTicketLv = finder.castView(view, R.id.lv_my_ticket, "field 'myTicketLv'");
    view = finder.findRequiredView(source, R.id.lv_my_ticket2, "field 'myTicketLv2'");
    target.myTicketLv2 = finder.castView(view, R.id.lv_my_ticket2, "field 'myTicketLv2'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.tv_right, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.outdata_card, "field 'outCardTv'");
    target.outCardTv = finder.castView(view, R.id.outdata_card, "field 'outCardTv'");
  }

  @Override
  public void unbind(T target) {
    target.myTicketLv = null;
    target.myTicketLv2 = null;
    target.rightTv = null;
    target.titleTv = null;
    target.backTv = null;
    target.outCardTv = null;
  }
}
