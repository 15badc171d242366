/*
 * Binds the coupon-list screen's five views into TicketUseActivity and nulls them on unbind: the
 * back and title texts, the two tab buttons and the pager. Each lookup goes through
 * findRequiredView, so a layout lacking any of these ids fails at bind time with the field name in
 * the message.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import com.garvalio.lehelper.R;

public class TicketUseActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.TicketUseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.backTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_back, "field 'backTv'"), R.id.tv_back, "field 'backTv'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
        target.notUse = finder.castView((View) finder.findRequiredView(source, R.id.tv_notUse, "field 'notUse'"), R.id.tv_notUse, "field 'notUse'");
        target.use = finder.castView((View) finder.findRequiredView(source, R.id.tv_use, "field 'use'"), R.id.tv_use, "field 'use'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager_card, "field 'viewPager'"), R.id.view_pager_card, "field 'viewPager'");
    }

    /**
     * Must null the same five fields that bind sets.
     */
    @Override public void unbind(T target) {
        target.backTv = null;
        target.title = null;
        target.notUse = null;
        target.use = null;
        target.viewPager = null;
    }
}
