/*
 * Connects BankCardListActivity to its layout. bind finds each required view by id and stores it
 * in the matching field. It hooks debounced clicks on the right title view to add and on the back
 * view to returnLeft. unbind clears the five view fields and leaves the listeners in place. A
 * missing id makes findRequiredView fail, and the quoted description says which field or method
 * needed it.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class BankCardListActivity$$ViewBinder<T extends BankCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'swipeListView'");
    target.swipeListView = finder.castView(view, R.id.list_view, "field 'swipeListView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // One view both fills tvRight and receives the add listener, so its description names the
    // field and the method together.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'add'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view is bound only for its click and is not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.returnLeft(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeListView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.tvRight = null;
    target.tvTitle = null;
  }
}
