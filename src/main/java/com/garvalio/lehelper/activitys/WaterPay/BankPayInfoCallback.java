/*
 * Passes the result of a bank payment-info request to WaterPayActivity.onBankPayResult. The
 * activity is fixed when `of` builds the callback, and the success flag, body and message go
 * through untouched.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class BankPayInfoCallback implements JsonResultCallback {

    private final WaterPayActivity activity;

    private BankPayInfoCallback(WaterPayActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback of(WaterPayActivity activity) {
        return new BankPayInfoCallback(activity);
    }

    private static JsonResultCallback create(WaterPayActivity activity) {
        return new BankPayInfoCallback(activity);
    }

    @Override
    public void onResult(boolean isSuccess, BaseResponse result, String msg) {
        try {
            activity.onBankPayResult(isSuccess, result, msg);
        } catch (Throwable thrown) {
            // Exceptions from onBankPayResult leave this method unwrapped, whether checked or
            // unchecked.
            throw rethrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at runtime. Inference picks RuntimeException for T, so
        // the caller needs no throws clause or catch.
        throw (T) thrown;
    }
}
