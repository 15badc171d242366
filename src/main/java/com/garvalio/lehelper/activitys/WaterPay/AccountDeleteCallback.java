/*
 * Forwards the outcome of an account-delete request to WaterPayActivity.onAccountDeleteResult. It
 * keeps the activity it was created with through `of`, and passes the success flag, response and
 * message on unchanged.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class AccountDeleteCallback implements JsonResultCallback {

    private final WaterPayActivity activity;

    private AccountDeleteCallback(WaterPayActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback of(WaterPayActivity activity) {
        return new AccountDeleteCallback(activity);
    }

    private static JsonResultCallback create(WaterPayActivity activity) {
        return new AccountDeleteCallback(activity);
    }

    @Override
    public void onResult(boolean isSuccess, BaseResponse result, String msg) {
        try {
            activity.onAccountDeleteResult(isSuccess, result, msg);
        } catch (Throwable thrown) {
            // Whatever the activity method throws, checked or not, reaches the network caller as
            // the same object, without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is converted. T is inferred as
        // RuntimeException at the call site, so no throws clause is needed.
        throw (T) thrown;
    }
}
