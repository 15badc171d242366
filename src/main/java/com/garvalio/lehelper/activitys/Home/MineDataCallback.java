/*
 * Passes a network JSON result straight to MineFragment.onTrueNameResult, leaving every decision
 * about success, data and error text to the fragment.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


final class MineDataCallback implements JsonResultCallback {
    private final MineFragment fragment;

    private MineDataCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances come only from here, typed as JsonResultCallback.
     */
    public static JsonResultCallback create(MineFragment fragment) {
        return new MineDataCallback(fragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String errorMessage) throws JSONException {
        fragment.onTrueNameResult(success, response, errorMessage);
    }
}
