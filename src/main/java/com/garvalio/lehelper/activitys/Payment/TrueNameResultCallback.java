/*
 * Adapts a JSON result for TrueNameConfirmActivity. create captures the activity together with the
 * name and card number, and onResult hands those values, plus the reply's success flag, data and
 * message, to onTrueNameResult. Anything the handler throws propagates from onResult unchanged.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class TrueNameResultCallback
        implements JsonResultCallback {
    private final TrueNameConfirmActivity activity;
    private final String name;
    private final String cardNo;

    private TrueNameResultCallback(TrueNameConfirmActivity activity, String name, String cardNo) {
        this.activity = activity;
        this.name = name;
        this.cardNo = cardNo;
    }

    public static JsonResultCallback create(TrueNameConfirmActivity activity, String name, String cardNo) {
        return new TrueNameResultCallback(activity, name, cardNo);
    }

    @Override
    public void onResult(boolean success, BaseResponse data, String message) {
        try {
            activity.onTrueNameResult(name, cardNo, success, data, message);
        } catch (Throwable thrown) {
            throw TrueNameResultCallback.<RuntimeException>rethrow(thrown);
        }
    }

    // The handler declares checked exceptions; pass them on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the erased cast does nothing at runtime.
        throw (T) thrown;
    }
}
