/*
 * Wires the views of BusOpenActivity's layout into its fields and click handlers, as
 * ButterKnife.bind runs it for that activity. bind looks up each view by id with findRequiredView,
 * casts it to the field's type and stores it. The open button is both stored and given a listener,
 * while tv_protocol and tv_back get listeners only. unbind clears the stored fields but leaves the
 * listeners attached to their views.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BusOpenActivity$$ViewBinder<T extends BusOpenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // The description string names the field in the error findRequiredView raises when the id
        // is missing from the layout, so a renamed or deleted view fails here instead of later as
        // a null field.
        t.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        t.ivImage = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
        t.tvName = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        t.tvDetail = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_detail, "field 'tvDetail'"), R.id.tv_detail, "field 'tvDetail'");
        t.tvMark = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_mark, "field 'tvMark'"), R.id.tv_mark, "field 'tvMark'");
        // The view is kept in a local so one lookup serves both the field cast and the click
        // listener.
        View view = (View) finder.findRequiredView(obj, R.id.btn_open, "field 'btnOpen' and method 'open'");
        t.btnOpen = (Button) finder.castView(view, R.id.btn_open, "field 'btnOpen'");
        // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks
        // before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.open(view2);
            }
        });
        t.openCheckBox = (CheckBox) finder.castView((View) finder.findRequiredView(obj, R.id.cb_open, "field 'openCheckBox'"), R.id.cb_open, "field 'openCheckBox'");
        t.llProtocol = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_protocol, "field 'llProtocol'"), R.id.ll_protocol, "field 'llProtocol'");
        t.tvDescDetail = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_desc_detail, "field 'tvDescDetail'"), R.id.tv_desc_detail, "field 'tvDescDetail'");
        ((View) finder.findRequiredView(obj, R.id.tv_protocol, "method 'protocol'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.protocol(view2);
            }
        });
        ((View) finder.findRequiredView(obj, R.id.tv_back, "method 'returnLeft'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.returnLeft(view2);
            }
        });
    }

    @Override
    public void unbind(T t) {
        t.tvTitle = null;
        t.ivImage = null;
        t.tvName = null;
        t.tvDetail = null;
        t.tvMark = null;
        t.btnOpen = null;
        t.openCheckBox = null;
        t.llProtocol = null;
        t.tvDescDetail = null;
    }
}
