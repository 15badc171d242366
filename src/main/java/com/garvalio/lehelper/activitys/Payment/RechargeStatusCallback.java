/*
 * Casts the ResultCallback payload to ChengEStatus and forwards it, with success and message, to
 * RechargeActivity.handleOrangeStatus.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.chengE.ChengEStatus;
import com.garvalio.lehelper.network.ResultCallback;

/** Forwards the ChengEStatus result to RechargeActivity. */
final class RechargeStatusCallback implements ResultCallback {

    private final RechargeActivity activity;

    private RechargeStatusCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback create(RechargeActivity activity) {
        return new RechargeStatusCallback(activity);
    }

    @Override
    public void onResult(boolean success, Object data, String message) {
        // A null payload reaches the handler as null; data of any other type throws
        // ClassCastException.
        activity.handleOrangeStatus(success, (ChengEStatus) data, message);
    }
}
