/*
 * Binds the nine view fields of a TrafficSearchActivity to the views with matching ids and clears
 * them again on unbind. The fields are package-private, so this binder in the same package can
 * assign them directly. Clicks on the back and clear images are routed to the activity's onClick
 * through ButterKnife's debouncing listener. unbind nulls the same nine fields that bind sets.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TrafficSearchActivity$$ViewBinder<T extends TrafficSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error. The view is kept in a local so that one lookup serves both
    // the cast and the click listener.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtKey = finder.castView(finder.findRequiredView(source, R.id.edt_key, "field 'edtKey'"), R.id.edt_key, "field 'edtKey'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.layoutInit = finder.castView(finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'"), R.id.layout_init, "field 'layoutInit'");
    target.listResult = finder.castView(finder.findRequiredView(source, R.id.list_result, "field 'listResult'"), R.id.list_result, "field 'listResult'");
    target.layoutResult = finder.castView(finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'"), R.id.layout_result, "field 'layoutResult'");
    target.listHistory = finder.castView(finder.findRequiredView(source, R.id.list_history, "field 'listHistory'"), R.id.list_history, "field 'listHistory'");
    target.layoutHistory = finder.castView(finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'"), R.id.layout_history, "field 'layoutHistory'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.edtKey = null;
    target.imgClear = null;
    target.layoutTitle = null;
    target.layoutInit = null;
    target.listResult = null;
    target.layoutResult = null;
    target.listHistory = null;
    target.layoutHistory = null;
  }
}
