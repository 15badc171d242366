package com.garvalio.lehelper.activitys.Travel;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Forwards the JSON result for the scenic spot of an activity to the activity's onTicketLoaded and keeps a strong reference to that
 * activity until the adapter itself is dropped.
 */
final class YearCardActiveTicketCallback implements JsonResultCallback {
    private final yearCardActiveActivity activity;

    private YearCardActiveTicketCallback(yearCardActiveActivity parent) {
        activity = parent;
    }

    public static JsonResultCallback create(yearCardActiveActivity parent) {
        return new YearCardActiveTicketCallback(parent);
    }

    @Override
    public void onResult(boolean isOk, BaseResponse result, String description) {
        try {
            activity.onTicketLoaded(isOk, result, description);
        } catch (JSONException thrown) {
            // The explicit RuntimeException type argument lets onResult declare nothing, while the
            // JSONException still leaves unwrapped.
            throw YearCardActiveTicketCallback.<RuntimeException>rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so it never throws ClassCastException.
        throw (T) thrown;
    }
}
