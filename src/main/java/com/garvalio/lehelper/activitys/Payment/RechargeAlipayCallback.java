/*
 * Sends each JsonResultCallback result to RechargeActivity.handleAlipayResult untouched, letting
 * checked exceptions from the handler pass through without a wrapper.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to RechargeActivity. */
final class RechargeAlipayCallback implements JsonResultCallback {

    private final RechargeActivity activity;

    private RechargeAlipayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    /**
     * A new instance per call, typed as the interface.
     */
    public static JsonResultCallback create(RechargeActivity activity) {
        return new RechargeAlipayCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The handler declares checked exceptions; rethrow them unchanged.
        try {
            activity.handleAlipayResult(success, response, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, while
        // erasure leaves the real Throwable to be thrown.
        throw (T) thrown;
    }
}
