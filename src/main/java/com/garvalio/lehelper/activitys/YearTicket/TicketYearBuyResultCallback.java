/*
 * Adapts a JSON request result for TicketYearBuyActivity: onResult passes the success flag,
 * response and message unchanged to onProtocolResult, and lets any JSONException from that method
 * reach the caller. The final activity field keeps the activity reachable for as long as this
 * callback is held.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class TicketYearBuyResultCallback implements JsonResultCallback {
    private final TicketYearBuyActivity activity;

    private TicketYearBuyResultCallback(TicketYearBuyActivity activity) {
        this.activity = activity;
    }

    /**
     * Public factory for this callback; the constructor is private, and the result is typed only
     * as the JsonResultCallback interface.
     */
    public static JsonResultCallback create(TicketYearBuyActivity activity) {
        return new TicketYearBuyResultCallback(activity);
    }

    private static JsonResultCallback wrap(TicketYearBuyActivity activity) {
        return new TicketYearBuyResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onProtocolResult(success, baseResponse, message);
    }
}
