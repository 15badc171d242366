package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * Binds the title and QR image views and routes tv_back taps to OnClick.
 */
public class HealthCardQrActivity$$ViewBinder<T extends HealthCardQrActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivQrCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'"), R.id.iv_qr_code, "field 'ivQrCode'");
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls both fields. The activity checks ivQrCode for null before using it.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivQrCode = null;
    }
}
