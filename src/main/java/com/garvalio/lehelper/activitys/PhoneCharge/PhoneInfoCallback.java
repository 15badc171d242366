/*
 * Adapts the mobile-info lookup result to PhoneChargeActivity. It keeps the number that was
 * queried and forwards it with the response to onPhoneInfoResult. Exceptions from that method
 * reach the caller unwrapped, checked ones such as JSONException included.
 */
package com.garvalio.lehelper.activitys.PhoneCharge;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class PhoneInfoCallback implements JsonResultCallback {
    private final PhoneChargeActivity activity;
    /**
     * Fixed at creation, so the result stays tied to the number that was sent even if the input
     * field changes meanwhile.
     */
    private final String phone;

    private PhoneInfoCallback(PhoneChargeActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public static JsonResultCallback create(PhoneChargeActivity activity, String phone) {
        return new PhoneInfoCallback(activity, phone);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        try {
            activity.onPhoneInfoResult(phone, success, response, message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
