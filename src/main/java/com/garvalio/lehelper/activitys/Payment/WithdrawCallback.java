/*
 * Routes a withdrawal result to WithdrawActivity.onWithdrawResult, casting the untyped data to
 * PA6085Bean. Data of any other non-null type makes the cast throw ClassCastException, while null
 * passes through.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.PA6085Bean;

import com.garvalio.lehelper.network.ResultCallback;

final class WithdrawCallback
        implements ResultCallback {
    private final WithdrawActivity activity;

    private WithdrawCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback create(WithdrawActivity activity) {
        return new WithdrawCallback(activity);
    }

    @Override
    public void onResult(boolean success, Object data, String message) {
        activity.onWithdrawResult(success, (PA6085Bean) data, message);
    }
}
