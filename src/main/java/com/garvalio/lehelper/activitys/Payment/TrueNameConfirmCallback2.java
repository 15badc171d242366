package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Adapts the network callback to the activity's onTrueNameResult. The two strings captured at
 * creation are passed to it ahead of the result fields.
 */
final class TrueNameConfirmCallback2
        implements JsonResultCallback {
    private final TrueNameConfirmActivity activity;
    private final String firstArg;
    private final String secondArg;

    private TrueNameConfirmCallback2(TrueNameConfirmActivity activity, String firstArg, String secondArg) {
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public static JsonResultCallback create(TrueNameConfirmActivity activity, String firstArg, String secondArg) {
        return new TrueNameConfirmCallback2(activity, firstArg, secondArg);
    }

    @Override
    public void onResult(boolean success, BaseResponse data, String message) {
        try {
            activity.onTrueNameResult(firstArg, secondArg, success, data, message);
        } catch (Throwable thrown) {
            // The generic rethrow lets a checked exception from the handler leave onResult, which
            // declares none, without being wrapped.
            throw TrueNameConfirmCallback2.<RuntimeException>rethrow(thrown);
        }
    }

    // The handler declares checked exceptions; pass them on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
