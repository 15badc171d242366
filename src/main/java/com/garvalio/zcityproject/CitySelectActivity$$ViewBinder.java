/*
 * Wires CitySelectActivity's layout into the activity. bind looks up each view by id in source and
 * casts it into the matching field of target, and attaches click listeners to three views that all
 * forward to target.onClick; unbind clears the fields again. Every lookup uses findRequiredView,
 * so a missing id makes binding fail at once, and the quoted description names the field or method
 * in that failure message.
 */
package com.garvalio.zcityproject;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.searchText = finder.castView((View) finder.findRequiredView(
                source, R.id.et_title, "field 'searchText'"), R.id.et_title, "field 'searchText'");
        target.lv = finder.castView(
                (View) finder.findRequiredView(source, R.id.lv_city, "field 'lv'"),
                R.id.lv_city, "field 'lv'");
        target.indexBar = finder.castView((View) finder.findRequiredView(
                source, R.id.sideBar, "field 'indexBar'"), R.id.sideBar, "field 'indexBar'");
        target.txtOverlay = finder.castView((View) finder.findRequiredView(
                source, R.id.item_caption_position, "field 'txtOverlay'"),
                R.id.item_caption_position, "field 'txtOverlay'");
        View view;
        // The location button is both stored in a field and given a listener, so the view is
        // fetched once and reused for both steps.
        view = (View) finder.findRequiredView(source, R.id.btn_location,
                "field 'btnLocation' and method 'onClick'");
        target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'");
        // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_clear, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are cleared; the click listeners stay attached to the views.
        target.searchText = null;
        target.lv = null;
        target.indexBar = null;
        target.txtOverlay = null;
        target.btnLocation = null;
    }
}
