/*
 * Adapts a JSON result for UpdateBagPwdActivity. onResult forwards the success flag, data and
 * message to onUpdateResult, and any exception the handler throws, checked ones included, leaves
 * onResult unchanged through rethrow.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class UpdateBagPwdCallback
        implements JsonResultCallback {
    private final UpdateBagPwdActivity activity;

    private UpdateBagPwdCallback(UpdateBagPwdActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(UpdateBagPwdActivity activity) {
        return new UpdateBagPwdCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse data, String message) {
        try {
            activity.onUpdateResult(success, data, message);
        } catch (Throwable thrown) {
            // rethrow is declared to return a RuntimeException, so this throw ends the path for
            // the compiler. The actual throw happens inside rethrow.
            throw UpdateBagPwdCallback.<RuntimeException>rethrow(thrown);
        }
    }

    // The handler declares checked exceptions; pass them on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
