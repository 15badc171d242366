/*
 * Hands each JsonResultCallback result to PaymentConfirmActivity.onAliPrePayResult unchanged;
 * exceptions from the handler, checked or not, escape without wrapping.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PaymentConfirmActivity. */
final class PaymentConfirmAliPrePayCallback implements JsonResultCallback {

    /**
     * Set once through create and kept for the callback's lifetime.
     */
    private final PaymentConfirmActivity activity;

    private PaymentConfirmAliPrePayCallback(PaymentConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a fresh instance.
     */
    public static JsonResultCallback create(PaymentConfirmActivity activity) {
        return new PaymentConfirmAliPrePayCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            // Catching Throwable also catches errors and runtime exceptions, but sneakyThrow
            // rethrows each one with its type kept.
            activity.onAliPrePayResult(success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
