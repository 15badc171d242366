/*
 * Looks up, by resource id in the given source, the four views that TicketNotUseFragment binds and
 * stores them in its fields; unbind clears those fields again.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class TicketNotUseFragment$$ViewBinder<T extends TicketNotUseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * source, and castView converts each found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lvCard = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'lvCard'"), R.id.list_view, "field 'lvCard'");
    target.swipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.llEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    target.scanBirthTv = finder.castView((View) finder.findRequiredView(source, R.id.scan_birth, "field 'scanBirthTv'"), R.id.scan_birth, "field 'scanBirthTv'");
  }

  /**
   * Nulls each field that bind set.
   */
  @Override public void unbind(T target) {
    target.lvCard = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.scanBirthTv = null;
  }
}
