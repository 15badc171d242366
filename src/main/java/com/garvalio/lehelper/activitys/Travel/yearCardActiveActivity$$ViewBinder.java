/*
 * Binds yearCardActiveActivity's views once its layout is set: bind looks up the list and title
 * views by id, casts each to its field type and wires the back view to returnLeft, and unbind
 * nulls the two view fields.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class yearCardActiveActivity$$ViewBinder<T extends yearCardActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from the layout, so a layout without listview
    // fails here at bind time rather than later.
    target.listView = (PinnedSectionListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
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
    target.listView = null;
    target.title = null;
  }
}
