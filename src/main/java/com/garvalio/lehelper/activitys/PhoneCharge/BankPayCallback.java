/*
 * Adapts a network result to PhoneChargeActivity. Each onResult call is forwarded to
 * onBankPayInfoResult, and any exception that method throws reaches the caller unwrapped, checked
 * ones such as JSONException included.
 */
package com.garvalio.lehelper.activitys.PhoneCharge;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class BankPayCallback implements JsonResultCallback {
    private final PhoneChargeActivity activity;

    private BankPayCallback(PhoneChargeActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(PhoneChargeActivity activity) {
        return new BankPayCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        try {
            activity.onBankPayInfoResult(success, response, message);
        } catch (Throwable thrown) {
            // rethrow always throws and never returns, so this throw is only there to let the
            // method end without a return value.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
