/*
 * Locates the seven order-row views of a LoseOrderAdapter holder by resource id and assigns each
 * to the target, cast to the declared field type; trapImg is cast to the holder's
 * RoundRecImageView type. findRequiredView fails when an id is missing and reports the quoted
 * field name. unbind nulls all seven fields again, so the holder stops referencing the row's
 * views.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class LoseOrderAdapter$ViewHolder$$ViewBinder<T extends com.garvalio.lehelper.adapter.LoseOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.buy_num, "field 'buyNum'");
        target.buyNum = finder.castView(view, R.id.buy_num, "field 'buyNum'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.buy_state, "field 'state'");
        target.state = finder.castView(view, R.id.buy_state, "field 'state'");
        view = finder.findRequiredView(source, R.id.tv_payTotal, "field 'payTotal'");
        target.payTotal = finder.castView(view, R.id.tv_payTotal, "field 'payTotal'");
        view = finder.findRequiredView(source, R.id.iv_trapImg, "field 'trapImg'");
        target.trapImg = finder.castView(view, R.id.iv_trapImg, "field 'trapImg'");
        view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel_tv, "field 'cancel'");
        view = finder.findRequiredView(source, R.id.sure_tv, "field 'sure'");
        target.sure = finder.castView(view, R.id.sure_tv, "field 'sure'");
    }
    @Override
    public void unbind(T target) {
        // The fields cleared here are exactly the ones bound above; a holder used after unbind
        // would see nulls.
        target.buyNum = null;
        target.name = null;
        target.state = null;
        target.payTotal = null;
        target.trapImg = null;
        target.cancel = null;
        target.sure = null;
    }
}
