/*
 * Relays the result of an account-list request to WaterPayActivity.onAccountListResult. Each
 * instance is bound through `of` to a single activity and passes the callback's three arguments
 * through as received.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class AccountListCallback implements JsonResultCallback {

    private final WaterPayActivity activity;

    private AccountListCallback(WaterPayActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback of(WaterPayActivity activity) {
        return new AccountListCallback(activity);
    }

    private static JsonResultCallback create(WaterPayActivity activity) {
        return new AccountListCallback(activity);
    }

    @Override
    public void onResult(boolean isSuccess, BaseResponse result, String msg) {
        try {
            activity.onAccountListResult(isSuccess, result, msg);
        } catch (Throwable thrown) {
            // Any exception from onAccountListResult, including a checked one, propagates
            // unchanged rather than inside a RuntimeException.
            throw rethrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because generics are erased, this throws the original object. Java infers
        // RuntimeException for T, so the compiler asks for no declaration.
        throw (T) thrown;
    }
}
