/*
 * Routes the result of UpdatePhoneActivity's code request to handleCodeResult, casting the untyped
 * data to PA6082Bean. Data of any other non-null type makes the cast throw ClassCastException,
 * while null passes through.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.PA6082Bean;

import com.garvalio.lehelper.network.ResultCallback;

final class UpdatePhoneBeanCallback
        implements ResultCallback {
    private final UpdatePhoneActivity activity;

    private UpdatePhoneBeanCallback(UpdatePhoneActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback create(UpdatePhoneActivity activity) {
        return new UpdatePhoneBeanCallback(activity);
    }

    @Override
    public void onResult(boolean success, Object data, String message) {
        activity.handleCodeResult(success, (PA6082Bean) data, message);
    }
}
