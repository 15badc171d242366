/*
 * Routes a JSON result to TravelFragment.applyTrueName without inspecting it. A JSONException
 * raised by the fragment passes through onResult to its caller.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


final class TravelDataCallback implements JsonResultCallback {
    private final TravelFragment fragment;

    private TravelDataCallback(TravelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This factory is the only way to create one, because the constructor is private.
     */
    public static JsonResultCallback create(TravelFragment fragment) {
        return new TravelDataCallback(fragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String errorMessage) throws JSONException {
        fragment.applyTrueName(success, response, errorMessage);
    }
}
