/*
 * Binds yearCardSceneActivity's views once its layout is set: bind looks up the RecyclerView, the
 * SwipeToLoadLayout and the title by id, casts each to its field type and wires the back view to
 * returnLeft. unbind nulls only the three view fields; the click listener stays attached to the
 * back view.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class yearCardSceneActivity$$ViewBinder<T extends yearCardSceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, so the layout must contain swipe_target,
    // swipeToLoadLayout and tv_title, or bind fails immediately.
    target.recView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recView'"), R.id.swipe_target, "field 'recView'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.returnLeft(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recView = null;
    target.swipeToLoadLayout = null;
    target.title = null;
  }
}
