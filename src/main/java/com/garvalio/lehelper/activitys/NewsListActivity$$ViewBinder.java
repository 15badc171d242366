/*
 * Wires NewsListActivity to its layout. bind looks up five views by id, casts each one and stores
 * it in the matching field, then forwards debounced clicks on the back view to target.OnClick.
 * unbind clears the same five fields, so the activity may use them only between the two calls.
 */
package com.garvalio.lehelper.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, using the quoted field description, if this id is
    // missing from the inflated layout, instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.recview, "field 'recView'");
    target.recView = (RecyclerView) finder.castView(view, R.id.recview, "field 'recView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'OnClick'");
    target.tv_back = (TextView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.title = null;
    target.tv_back = null;
  }
}
