/*
 * Looks up views of a FamilyDoctorActivity by id, stores four of them in the target's fields, and
 * gives ten views click listeners that all call the target's single OnClick method. Each lookup
 * goes through the finder against the source object, and the quoted description strings name the
 * field or method in the error raised when a required view is missing or has the wrong type. bind
 * must run before the activity touches healthlv, backTv, titleTv or rightTv; unbind clears those
 * fields again.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

/**
 * The type parameter lets the same binder serve FamilyDoctorActivity or any subclass, whose fields
 * and OnClick it writes and calls directly.
 */
public class FamilyDoctorActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.FamilyDoctor.FamilyDoctorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id here is looked up with findRequiredView, so a layout lacking any of them fails in
     * bind rather than leaving a null field or an inert button.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        // castView casts the found view to the field's declared type (MyListView here) and reports
        // a mismatch using the same field description.
        target.healthlv = finder.castView((View) finder.findRequiredView(source, R.id.health_lv, "field 'healthlv'"), R.id.health_lv, "field 'healthlv'");
        // One local is reused for every id that needs both a field and a listener, so each view is
        // found only once.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'backTv' and method 'OnClick'");
        target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs, so fast
        // double taps do not launch two activities.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                // Forwards the clicked view itself, so OnClick can tell the buttons apart by
                // getId().
                target.OnClick(clickedView);
            }
        });

        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'rightTv' and method 'OnClick'");
        target.rightTv = finder.castView(view, R.id.iv_right, "field 'rightTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        // Ids bound only to the method are not stored on the target; only their listener keeps a
        // reference to the target.
        view = (View) (finder.findRequiredView(source, R.id.myfamily_doctor_iv, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        view = (View) (finder.findRequiredView(source, R.id.health_test_iv, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        view = (View) (finder.findRequiredView(source, R.id.confirm_drug_iv, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        view = (View) (finder.findRequiredView(source, R.id.sign_service_ll, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        view = (View) (finder.findRequiredView(source, R.id.more_knowledge_tv, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        view = (View) (finder.findRequiredView(source, R.id.myfamily_iv, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        view = (View) (finder.findRequiredView(source, R.id.zixun_iv, "method 'OnClick'"));
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });

        // my_sign is looked up in the activity's own view tree through source, not in the popup
        // layout that reuses the same id.
        view = (View) finder.findRequiredView(source, R.id.my_sign, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.OnClick(clickedView);
            }
        });
    }

    /**
     * Only the four stored fields are nulled; listeners already attached to views are left in
     * place and still hold the target.
     */
    @Override
    public void unbind(T target) {

        target.healthlv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightTv = null;
    }
}
