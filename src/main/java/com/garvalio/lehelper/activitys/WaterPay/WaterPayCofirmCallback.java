/*
 * Routes the result of the water payment request from WaterPayCofirmActivity.submitPayment back to
 * that activity's onPaymentResult. `of` binds the callback to the screen that sent the request,
 * and the success flag, response and message are forwarded unchanged.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class WaterPayCofirmCallback implements JsonResultCallback {

    private final WaterPayCofirmActivity activity;

    private WaterPayCofirmCallback(WaterPayCofirmActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback of(WaterPayCofirmActivity activity) {
        return new WaterPayCofirmCallback(activity);
    }

    private static JsonResultCallback create(WaterPayCofirmActivity activity) {
        return new WaterPayCofirmCallback(activity);
    }

    @Override
    public void onResult(boolean isSuccess, BaseResponse result, String msg) {
        try {
            activity.onPaymentResult(isSuccess, result, msg);
        } catch (Throwable thrown) {
            // onPaymentResult declares JSONException. That checked exception, like any other,
            // leaves here as the original object.
            throw rethrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and T is inferred as RuntimeException, so the checked throwable
        // passes through with no throws clause.
        throw (T) thrown;
    }
}
