/*
 * Hands the result of a company-list request to WaterPayActivity.onCompaniesLoaded. A callback is
 * tied to one activity when `of` creates it, and it forwards every argument as delivered.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class CompanyListCallback implements JsonResultCallback {

    private final WaterPayActivity activity;

    private CompanyListCallback(WaterPayActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback of(WaterPayActivity activity) {
        return new CompanyListCallback(activity);
    }

    private static JsonResultCallback create(WaterPayActivity activity) {
        return new CompanyListCallback(activity);
    }

    @Override
    public void onResult(boolean isSuccess, BaseResponse result, String msg) {
        try {
            activity.onCompaniesLoaded(isSuccess, result, msg);
        } catch (Throwable thrown) {
            // Checked exceptions from onCompaniesLoaded escape here without a wrapper, so the
            // network layer sees the original type.
            throw rethrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the given Throwable itself. T resolves to RuntimeException, so no
        // throws clause appears at the call site.
        throw (T) thrown;
    }
}
