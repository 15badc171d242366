/*
 * Binds DrugSummitActivity's two @Bind fields. bind finds tv_back and tv_title in the source,
 * failing when either view is absent, and casts them into backTv and title; unbind sets both
 * fields back to null.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class DrugSummitActivity$$ViewBinder<T extends DrugSummitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
        target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.backTv = null;
        target.title = null;
    }
}
