/*
 * Casts the untyped ResultCallback payload to ChengEOpenStatus and passes it with the flag and
 * message to RechargeActivity.handleOpenStatus.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.chengE.ChengEOpenStatus;
import com.garvalio.lehelper.network.ResultCallback;

/** Forwards the ChengEOpenStatus result to RechargeActivity. */
final class RechargeOpenStatusCallback implements ResultCallback {

    private final RechargeActivity activity;

    private RechargeOpenStatusCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback create(RechargeActivity activity) {
        return new RechargeOpenStatusCallback(activity);
    }

    @Override
    public void onResult(boolean success, Object data, String message) {
        // Non-null data of another type throws ClassCastException here; null passes through as
        // null.
        activity.handleOpenStatus(success, (ChengEOpenStatus) data, message);
    }
}
