/*
 * Binds MedicalInstitutionActivity's list and title fields to views by id and routes back-arrow
 * clicks, debounced, to its OnClick; unbind clears both fields.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class MedicalInstitutionActivity$$ViewBinder<T extends MedicalInstitutionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the layout lacks the id, so the list, the title and the back
        // arrow must all exist in the layout.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The back arrow had no field, so only these two are cleared.
        target.recyclerView = null;
        target.tvTitle = null;
    }
}
