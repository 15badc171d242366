/*
 * Binds a boolean chosen at creation to each JsonResultCallback result and passes both to
 * PATrueNameConfirmActivity.onSubmitResult.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/** Forwards the response and the captured flag to PATrueNameConfirmActivity. */
final class TrueNameFlagCallback implements JsonResultCallback {

    private final PATrueNameConfirmActivity activity;
    /**
     * Fixed per instance and passed first to the handler on every result.
     */
    private final boolean flag;

    private TrueNameFlagCallback(PATrueNameConfirmActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public static JsonResultCallback create(PATrueNameConfirmActivity activity, boolean flag) {
        return new TrueNameFlagCallback(activity, flag);
    }

    /**
     * The JSONException clause, allowed by the interface, lets the handler's checked exception
     * propagate to whoever invokes onResult without a rethrow helper.
     */
    @Override
    public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
        activity.onSubmitResult(flag, success, response, message);
    }
}
