/*
 * Connects TicketCenterActivity to the views in its layout. bind looks up twelve views by id and
 * stores them in the activity's fields. It also hangs a debouncing click listener on seven views,
 * and each of those listeners forwards the clicked view to the activity's single OnClick method.
 * unbind only clears the stored fields. bind has to run before the activity touches any of those
 * fields, which ButterKnife.bind in onCreate takes care of.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.MyListView;

public class TicketCenterActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.YearTicket.TicketCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, since each view is needed only long enough to
    // store it or attach a listener.
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted description becomes
    // part of that failure message, so it names the field to check.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_identify_style, "field 'tvIdentifyStyle'");
    target.tvIdentifyStyle = finder.castView(view, R.id.tv_identify_style, "field 'tvIdentifyStyle'");
    view = finder.findRequiredView(source, R.id.lv_my_ticket, "field 'lvMyTicket'");
    target.lvMyTicket = finder.castView(view, R.id.lv_my_ticket, "field 'lvMyTicket'");
    view = finder.findRequiredView(source, R.id.lv_my_buy_ticket, "field 'lvMyBuyTicket'");
    target.lvMyBuyTicket = finder.castView(view, R.id.lv_my_buy_ticket, "field 'lvMyBuyTicket'");
    view = finder.findRequiredView(source, R.id.lv_expire_ticket, "field 'lvExpireTicket'");
    target.lvExpireTicket = finder.castView(view, R.id.lv_expire_ticket, "field 'lvExpireTicket'");
    // This view both fills a field and receives a click listener, so the description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_my_ticket, "field 'tvMyTicket' and method 'OnClick'");
    target.tvMyTicket = finder.castView(view, R.id.tv_my_ticket, "field 'tvMyTicket'");
    // DebouncingOnClickListener drops rapid repeat taps. The clicked view is passed through
    // unchanged so the switch in OnClick can tell which control fired.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_buy_ticket, "field 'tvMyBuyTicket' and method 'OnClick'");
    target.tvMyBuyTicket = finder.castView(view, R.id.tv_my_buy_ticket, "field 'tvMyBuyTicket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_expire_ticket, "field 'tvExpireTicket' and method 'OnClick'");
    target.tvExpireTicket = finder.castView(view, R.id.tv_expire_ticket, "field 'tvExpireTicket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
    view = finder.findRequiredView(source, R.id.convenientBanner2, "field 'banner_home2'");
    target.banner_home2 = finder.castView(view, R.id.convenientBanner2, "field 'banner_home2'");
    view = finder.findRequiredView(source, R.id.iv_go_to_buy_ticket, "field 'ivGoToBuyTicket' and method 'OnClick'");
    target.ivGoToBuyTicket = finder.castView(view, R.id.iv_go_to_buy_ticket, "field 'ivGoToBuyTicket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Stored without castView because the field is declared as a plain View.
    target.viewLine = view;
    // tv_back, ll_identify and ll_ticket_buy have no field in the activity, so they only get a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_identify, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ticket_buy, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
  }

  /**
   * Clears only the twelve fields. The click listeners stay on the views, which still hold
   * references to the target.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvIdentifyStyle = null;
    target.lvMyTicket = null;
    target.lvMyBuyTicket = null;
    target.lvExpireTicket = null;
    target.tvMyTicket = null;
    target.tvMyBuyTicket = null;
    target.tvExpireTicket = null;
    target.banner_home = null;
    target.banner_home2 = null;
    target.ivGoToBuyTicket = null;
    target.viewLine = null;
  }
}
