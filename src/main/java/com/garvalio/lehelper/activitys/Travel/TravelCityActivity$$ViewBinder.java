/*
 * Binds the eight view fields of TravelCityActivity, including the search box, clear icon, swipe
 * layout, list and three filter labels, to layout ids via the ButterKnife finder. unbind nulls
 * each of them again.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class TravelCityActivity$$ViewBinder<T extends TravelCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain every id listed here or binding fails with
   * the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.edt_key, "field 'keyEt'");
    target.keyEt = finder.castView(view, R.id.edt_key, "field 'keyEt'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'clearImg'");
    target.clearImg = finder.castView(view, R.id.img_clear, "field 'clearImg'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.recview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recview, "field 'recyclerView'");
    // The three filter labels use the address_select, renqi_select and ticket_select ids, which
    // the activity's click handler switches on.
    view = finder.findRequiredView(source, R.id.address_select, "field 'address_tv'");
    target.address_tv = finder.castView(view, R.id.address_select, "field 'address_tv'");
    view = finder.findRequiredView(source, R.id.renqi_select, "field 'renqi_tv'");
    target.renqi_tv = finder.castView(view, R.id.renqi_select, "field 'renqi_tv'");
    view = finder.findRequiredView(source, R.id.ticket_select, "field 'ticket_tv'");
    target.ticket_tv = finder.castView(view, R.id.ticket_select, "field 'ticket_tv'");
  }

  /**
   * Clears the same eight fields that bind set, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.backTv = null;
    target.keyEt = null;
    target.clearImg = null;
    target.swipeToLoadLayout = null;
    target.recyclerView = null;
    target.address_tv = null;
    target.renqi_tv = null;
    target.ticket_tv = null;
  }
}
