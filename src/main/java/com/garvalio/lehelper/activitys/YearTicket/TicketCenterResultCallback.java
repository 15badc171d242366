/*
 * Adapts a JSON request result for TicketCenterActivity: onResult passes the success flag,
 * response and message unchanged to onTrueNameLoaded, and lets any JSONException from that method
 * reach the caller. The final activity field keeps the activity reachable for as long as this
 * callback is held.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class TicketCenterResultCallback implements JsonResultCallback {
    private final TicketCenterActivity activity;

    private TicketCenterResultCallback(TicketCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Public factory for this callback; the constructor is private, and the result is typed only
     * as the JsonResultCallback interface.
     */
    public static JsonResultCallback create(TicketCenterActivity activity) {
        return new TicketCenterResultCallback(activity);
    }

    private static JsonResultCallback wrap(TicketCenterActivity activity) {
        return new TicketCenterResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onTrueNameLoaded(success, baseResponse, message);
    }
}
