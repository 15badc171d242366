/*
 * Relays JsonResultCallback results into PaymentConfirmActivity.onWeChatPrePayResult one to one,
 * so the activity handles success, failure and message itself.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PaymentConfirmActivity. */
final class PaymentConfirmWeChatPrePayCallback implements JsonResultCallback {

    /**
     * The only state; final, so one callback always reports to the activity it was created for.
     */
    private final PaymentConfirmActivity activity;

    private PaymentConfirmWeChatPrePayCallback(PaymentConfirmActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(PaymentConfirmActivity activity) {
        return new PaymentConfirmWeChatPrePayCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onWeChatPrePayResult(success, response, message);
        } catch (Throwable thrown) {
            // Because sneakyThrow is declared to return RuntimeException, the throw keyword here
            // compiles and ends the branch, though the call itself already throws.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
