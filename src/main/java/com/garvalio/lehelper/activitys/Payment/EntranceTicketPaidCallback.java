/*
 * Routes a JsonResultCallback result into PaymentEntranceTicketActivity.onTicketPaid with the
 * three arguments unchanged, and lets any Throwable from the handler propagate unwrapped.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PaymentEntranceTicketActivity. */
final class EntranceTicketPaidCallback implements JsonResultCallback {

    /**
     * Held by a strong reference for the callback's whole lifetime; assigned once and never
     * replaced.
     */
    private final PaymentEntranceTicketActivity activity;

    private EntranceTicketPaidCallback(PaymentEntranceTicketActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(PaymentEntranceTicketActivity activity) {
        return new EntranceTicketPaidCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onTicketPaid(success, response, message);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw here lets the compiler treat the
            // catch branch as ending.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
