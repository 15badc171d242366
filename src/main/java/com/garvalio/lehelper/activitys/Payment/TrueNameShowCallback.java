/*
 * Forwards each JsonResultCallback result to PATrueNameShowActivity.onQueryResult unchanged and
 * lets any Throwable from the handler leave with its original type.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to PATrueNameShowActivity. */
final class TrueNameShowCallback implements JsonResultCallback {

    /**
     * Final reference set once in the constructor; the callback never swaps the activity it
     * reports to.
     */
    private final PATrueNameShowActivity activity;

    private TrueNameShowCallback(PATrueNameShowActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(PATrueNameShowActivity activity) {
        return new TrueNameShowCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.onQueryResult(success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so the caught Throwable itself is thrown.
        throw (T) thrown;
    }
}
