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
    private final String trueName;
    private final String idCode;

    private TrueNameBindCallback(PATrueNameConfirmActivity activity, String trueName, String idCode) {
        this.activity = activity;
        this.trueName = trueName;
        this.idCode = idCode;
    }

    public static JsonResultCallback create(PATrueNameConfirmActivity activity, String trueName, String idCode) {
        return new TrueNameBindCallback(activity, trueName, idCode);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            // trueName and idCode reach the handler in the same order they were given to
            // create.
            activity.onVerifyResult(trueName, idCode, success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
