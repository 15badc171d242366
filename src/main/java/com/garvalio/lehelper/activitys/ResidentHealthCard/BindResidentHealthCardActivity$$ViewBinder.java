/*
 * Connects BindResidentHealthCardActivity's annotated fields and its click handler to views in the
 * inflated layout for ButterKnife. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. It also attaches debounced listeners, and each of them calls the
 * target's single OnClick method, which then switches on the view id. unbind clears the stored
 * fields afterwards.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BindResidentHealthCardActivity$$ViewBinder<T extends BindResidentHealthCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent and puts the quoted description in the
        // message, so every view bound here must exist in the layout set by setContentView.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The notice view is looked up once and used both as the tvNotice field and as a click
        // source, so tapping the terms text also reaches OnClick.
        View view = (View) finder.findRequiredView(source, R.id.tv_resident_health_card_notice, "field 'tvNotice' and method 'OnClick'");
        target.tvNotice = (TextView) finder.castView(view, R.id.tv_resident_health_card_notice, "field 'tvNotice'");
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
        // does not call OnClick, and start a request, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.cbAgree = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'");
        target.health_card_bank_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.health_card_bank_iv, "field 'health_card_bank_iv'"), R.id.health_card_bank_iv, "field 'health_card_bank_iv'");
        target.head_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'head_img'"), R.id.head_img, "field 'head_img'");
        target.nametv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nametv'"), R.id.name_tv, "field 'nametv'");
        target.idcard_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.idcard_tv, "field 'idcard_tv'"), R.id.idcard_tv, "field 'idcard_tv'");
        target.starttime_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.starttime_tv, "field 'starttime_tv'"), R.id.starttime_tv, "field 'starttime_tv'");
        target.bankcard_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bankcard_tv, "field 'bankcard_tv'"), R.id.bankcard_tv, "field 'bankcard_tv'");
        ((View) finder.findRequiredView(source, R.id.btn_bind_resident_health_card, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The bind button and the back arrow are only click sources with no field on the
                // target, so nothing for them is stored or later cleared.
                target.OnClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls only the nine fields stored in bind. The click listeners set there are not removed by
     * this method.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvNotice = null;
        target.cbAgree = null;
        target.health_card_bank_iv = null;
        target.head_img = null;
        target.nametv = null;
        target.idcard_tv = null;
        target.starttime_tv = null;
        target.bankcard_tv = null;
    }
}
