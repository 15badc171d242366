/*
 * Passes each JsonResultCallback result to PATrueNameConfirmActivity.onSmsCodeResult unchanged and
 * rethrows anything the handler throws with its original type.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PATrueNameConfirmActivity. */
final class TrueNameConfirmCallback implements JsonResultCallback {

    private final PATrueNameConfirmActivity activity;

    private TrueNameConfirmCallback(PATrueNameConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call yields a separate instance bound to the given activity.
     */
    public static JsonResultCallback create(PATrueNameConfirmActivity activity) {
        return new TrueNameConfirmCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onSmsCodeResult(success, response, message);
        } catch (Throwable thrown) {
            // sneakyThrow throws rather than returns; the throw keyword only satisfies the
            // compiler's reachability check.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
