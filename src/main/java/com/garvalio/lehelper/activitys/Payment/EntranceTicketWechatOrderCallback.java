/*
 * Passes a JsonResultCallback result to PaymentEntranceTicketActivity.onWechatOrderResult as is,
 * so the activity's checked exceptions reach the caller of onResult without being wrapped.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PaymentEntranceTicketActivity. */
final class EntranceTicketWechatOrderCallback implements JsonResultCallback {

    private final PaymentEntranceTicketActivity activity;

    private EntranceTicketWechatOrderCallback(PaymentEntranceTicketActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers depend only on JsonResultCallback; each call builds a
     * new instance.
     */
    public static JsonResultCallback create(PaymentEntranceTicketActivity activity) {
        return new EntranceTicketWechatOrderCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onWechatOrderResult(success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T erased the cast checks nothing, so the caught Throwable leaves with its own type
        // and stack trace.
        throw (T) thrown;
    }
}
