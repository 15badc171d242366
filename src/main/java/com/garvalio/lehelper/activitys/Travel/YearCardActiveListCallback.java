package com.garvalio.lehelper.activitys.Travel;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Forwards the JSON result for the year-card activity list to the activity's onCardsLoaded and keeps a strong reference to that
 * activity until the adapter itself is dropped.
 */
final class YearCardActiveListCallback implements JsonResultCallback {
    private final yearCardActiveActivity activity;

    private YearCardActiveListCallback(yearCardActiveActivity parent) {
        activity = parent;
    }

    public static JsonResultCallback create(yearCardActiveActivity parent) {
        return new YearCardActiveListCallback(parent);
    }

    @Override
    public void onResult(boolean isOk, BaseResponse result, String description) {
        try {
            activity.onCardsLoaded(isOk, result, description);
        } catch (JSONException thrown) {
            // The explicit RuntimeException type argument lets onResult declare nothing, while the
            // JSONException still leaves unwrapped.
            throw YearCardActiveListCallback.<RuntimeException>rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so it never throws ClassCastException.
        throw (T) thrown;
    }
}
