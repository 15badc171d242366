/*
 * Adapts a network JsonResultCallback to PaymentEntranceTicketActivity.onAlipayOrderResult,
 * forwarding success, response and message untouched and letting anything the handler throws
 * escape as is.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PaymentEntranceTicketActivity. */
final class EntranceTicketAlipayOrderCallback implements JsonResultCallback {

    private final PaymentEntranceTicketActivity activity;

    /**
     * Private, so instances come only from create, whose return type hides this class behind the
     * interface.
     */
    private EntranceTicketAlipayOrderCallback(PaymentEntranceTicketActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(PaymentEntranceTicketActivity activity) {
        return new EntranceTicketAlipayOrderCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onAlipayOrderResult(success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does no check and the original Throwable is thrown; the
        // compiler infers T as RuntimeException and asks for no throws clause.
        throw (T) thrown;
    }
}
