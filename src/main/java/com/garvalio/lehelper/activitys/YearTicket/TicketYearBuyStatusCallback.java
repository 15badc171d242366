/*
 * Adapts a JSON request result for TicketYearBuyActivity: onResult passes the success flag,
 * response and message unchanged to onOrderResult, the same target that
 * TicketYearBuyDirectCallback uses. Any JSONException from that method reaches the caller, and the
 * final field keeps the activity reachable while the callback is held.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class TicketYearBuyStatusCallback implements JsonResultCallback {
    private final TicketYearBuyActivity activity;

    private TicketYearBuyStatusCallback(TicketYearBuyActivity activity) {
        this.activity = activity;
    }

    /**
     * Public factory for this callback; the constructor is private, and the result is typed only
     * as the JsonResultCallback interface.
     */
    public static JsonResultCallback create(TicketYearBuyActivity activity) {
        return new TicketYearBuyStatusCallback(activity);
    }

    private static JsonResultCallback wrap(TicketYearBuyActivity activity) {
        return new TicketYearBuyStatusCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onOrderResult(success, baseResponse, message);
    }
}
