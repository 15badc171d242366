/*
 * Delivers the result of a water-info query to WaterPayActivity.onWaterInfoLoaded. The target
 * activity comes from `of`, and the three callback arguments pass through unchanged.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class WaterInfoCallback implements JsonResultCallback {

    private final WaterPayActivity activity;

    private WaterInfoCallback(WaterPayActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback of(WaterPayActivity activity) {
        return new WaterInfoCallback(activity);
    }

    private static JsonResultCallback create(WaterPayActivity activity) {
        return new WaterInfoCallback(activity);
    }

    @Override
    public void onResult(boolean isSuccess, BaseResponse result, String msg) {
        try {
            activity.onWaterInfoLoaded(isSuccess, result, msg);
        } catch (Throwable thrown) {
            // The original exception from onWaterInfoLoaded, checked or not, is rethrown rather
            // than wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With erasure the cast is a no-op. T is inferred as RuntimeException, so the compiler
        // accepts the throw without a declaration.
        throw (T) thrown;
    }
}
