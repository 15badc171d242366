/*
 * Delivers each JsonResultCallback result to PaymentConfirmActivity.onComitPayResult with the same
 * success flag, response and message, rethrowing anything the handler throws unchanged.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PaymentConfirmActivity. */
final class PaymentConfirmComitPayCallback implements JsonResultCallback {

    private final PaymentConfirmActivity activity;

    /**
     * Private constructor; create is the only way to get an instance.
     */
    private PaymentConfirmComitPayCallback(PaymentConfirmActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(PaymentConfirmActivity activity) {
        return new PaymentConfirmComitPayCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onComitPayResult(success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to a type variable is erased, so no ClassCastException can occur and
        // the original Throwable propagates.
        throw (T) thrown;
    }
}
