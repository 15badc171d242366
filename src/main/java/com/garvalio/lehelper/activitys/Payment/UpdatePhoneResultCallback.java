/*
 * Routes the result of UpdatePhoneActivity's change request to handleChangeResult, casting the
 * untyped data to PAResultBean. Data of any other non-null type makes the cast throw
 * ClassCastException, while null passes through.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.PAResultBean;

import com.garvalio.lehelper.network.ResultCallback;

final class UpdatePhoneResultCallback
        implements ResultCallback {
    private final UpdatePhoneActivity activity;

    private UpdatePhoneResultCallback(UpdatePhoneActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback create(UpdatePhoneActivity activity) {
        return new UpdatePhoneResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, Object data, String message) {
        activity.handleChangeResult(success, (PAResultBean) data, message);
    }
}
