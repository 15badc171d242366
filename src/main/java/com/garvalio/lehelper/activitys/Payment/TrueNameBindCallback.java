package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response and the captured values to PATrueNameConfirmActivity. */
final class TrueNameBindCallback implements JsonResultCallback {

    private final PATrueNameConfirmActivity activity;
    /**
     * Both values are captured at creation and passed back unchanged, in this order, ahead of the
     * result.
     */
    private final String firstValue;
    private final String secondValue;

    private TrueNameBindCallback(PATrueNameConfirmActivity activity, String firstValue, String secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static JsonResultCallback create(PATrueNameConfirmActivity activity, String firstValue, String secondValue) {
        return new TrueNameBindCallback(activity, firstValue, secondValue);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            // firstValue and secondValue reach the handler in the same order they were given to
            // create.
            activity.onVerifyResult(firstValue, secondValue, success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
