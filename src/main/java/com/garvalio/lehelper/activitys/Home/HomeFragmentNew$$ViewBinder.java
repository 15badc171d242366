/*
 * Binds the home fragment's layout views to the fragment's fields and wires its clickable views to
 * the fragment's OnClick method. bind runs once per created view: for each id it looks the view up
 * in the source, casts it to the field's type and stores it on the target. unbind clears those
 * same fields once the view is gone. Seven views get a debounced listener that forwards every
 * click to target.OnClick, which then switches on the view id.
 */
package com.garvalio.lehelper.activitys.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.AutoVerticalScrollTextView;
import com.garvalio.lehelper.view.FixedRecyclerView;
import com.garvalio.lehelper.view.NoScrollGridView;

/**
 * T is bounded by HomeFragmentNew, so bind and unbind can reach the fragment's package-private
 * fields and its public OnClick directly.
 */
public class HomeFragmentNew$$ViewBinder<T extends HomeFragmentNew> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder abstracts where the views come from, with source as the root to search. Each
     * findRequiredView call fails rather than returning null when the id is missing, so every
     * listed id must exist in the inflated layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only to build the error message when the view is absent
        // or has the wrong type. Keep it in step with the field name it reports.
        view = finder.findRequiredView(source, R.id.tv_travel_qr, "field 'tvTrabelQr'");
        target.tvTrabelQr = finder.castView(view, R.id.tv_travel_qr, "field 'tvTrabelQr'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
        target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
        view = finder.findRequiredView(source, R.id.main_notice, "field 'notice'");
        target.notice = finder.castView(view, R.id.main_notice, "field 'notice'");
        view = finder.findRequiredView(source, R.id.recyclerview_news, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview_news, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
        target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
        view = finder.findRequiredView(source, R.id.tv_traffic_qr_status, "field 'tvTrafficQrStatus'");
        target.tvTrafficQrStatus = finder.castView(view, R.id.tv_traffic_qr_status, "field 'tvTrafficQrStatus'");
        view = finder.findRequiredView(source, R.id.tv_medical_qr_status, "field 'tvMedicalQrStatus'");
        target.tvMedicalQrStatus = finder.castView(view, R.id.tv_medical_qr_status, "field 'tvMedicalQrStatus'");
        view = finder.findRequiredView(source, R.id.ll_wallet_bill, "field 'llWalletBill'");
        target.llWalletBill = finder.castView(view, R.id.ll_wallet_bill, "field 'llWalletBill'");
        view = finder.findRequiredView(source, R.id.ll_consume_bill, "field 'llConsumeBill'");
        target.llConsumeBill = finder.castView(view, R.id.ll_consume_bill, "field 'llConsumeBill'");
        // ll_bill is both stored in a field and given a click listener. Here the same found view
        // is cast for the field and then reused for setOnClickListener, rather than being looked
        // up twice.
        view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'OnClick'");
        target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // leads to one doClick and one OnClick call, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bill_text1, "field 'billTextOne'");
        target.billTextOne = finder.castView(view, R.id.bill_text1, "field 'billTextOne'");
        view = finder.findRequiredView(source, R.id.bill_time1, "field 'billTimeOne'");
        target.billTimeOne = finder.castView(view, R.id.bill_time1, "field 'billTimeOne'");
        view = finder.findRequiredView(source, R.id.bill_text2, "field 'billTextTwo'");
        target.billTextTwo = finder.castView(view, R.id.bill_text2, "field 'billTextTwo'");
        view = finder.findRequiredView(source, R.id.bill_time2, "field 'billTimeTwo'");
        target.billTimeTwo = finder.castView(view, R.id.bill_time2, "field 'billTimeTwo'");
        // The fl_* ids, tv_card_bag, ll_location and main_news_more appear only in the @OnClick
        // list. Their views get a listener but no field, so nothing on the target keeps a
        // reference to them.
        view = finder.findRequiredView(source, R.id.fl_travel_qr, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_traffic_qr, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_medical_qr, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_card_bag, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_location, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.main_news_more, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls exactly the 16 fields that bind assigned, so the fragment stops pointing at a
     * destroyed view tree. The click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvTrabelQr = null;
        target.tvLocation = null;
        target.swipeToLoadLayout = null;
        target.banner_home = null;
        target.notice = null;
        target.recyclerView = null;
        target.classifyGridView = null;
        target.tvTrafficQrStatus = null;
        target.tvMedicalQrStatus = null;
        target.llWalletBill = null;
        target.llConsumeBill = null;
        target.llBill = null;
        target.billTextOne = null;
        target.billTimeOne = null;
        target.billTextTwo = null;
        target.billTimeTwo = null;
    }
}
