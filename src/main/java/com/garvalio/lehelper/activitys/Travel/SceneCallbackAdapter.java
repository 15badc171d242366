/*
 * Adapts the network layer's JsonResultCallback to yearCardSceneActivity: each result is forwarded
 * unchanged to onPageLoaded, and the checked JSONException that method may throw escapes as if it
 * were unchecked.
 */
package com.garvalio.lehelper.activitys.Travel;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class SceneCallbackAdapter implements JsonResultCallback {
    private final yearCardSceneActivity activity;

    private SceneCallbackAdapter(yearCardSceneActivity parent) {
        activity = parent;
    }

    public static JsonResultCallback create(yearCardSceneActivity parent) {
        return new SceneCallbackAdapter(parent);
    }

    @Override
    public void onResult(boolean isOk, BaseResponse result, String description) {
        try {
            activity.onPageLoaded(isOk, result, description);
        } catch (JSONException thrown) {
            // The explicit RuntimeException type argument means no throws clause is required here,
            // while erasure lets the original JSONException propagate unwrapped; the throw keyword
            // only satisfies flow analysis, since rethrow never returns.
            throw SceneCallbackAdapter.<RuntimeException>rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
