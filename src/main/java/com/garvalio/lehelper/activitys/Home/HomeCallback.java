/*
 * Adapts a HomeFragmentNew to JsonResultCallback: wrap creates a new wrapper around the fragment,
 * and each onResult passes its arguments straight on.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for HomeFragmentNew, passing every result unchanged to its saveTrueName method.
 */
final class HomeCallback
        implements JsonResultCallback {

    /**
     * Fixed at construction; no state of the fragment is checked before forwarding, so
     * saveTrueName also receives late results.
     */
    private final HomeFragmentNew fragment;

    private HomeCallback(HomeFragmentNew homeFragmentNew) {
        this.fragment = homeFragmentNew;
    }

    public static JsonResultCallback wrap(HomeFragmentNew homeFragmentNew) {
        return new HomeCallback(homeFragmentNew);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        this.fragment.saveTrueName(success, baseResponse, msg);
    }
}
