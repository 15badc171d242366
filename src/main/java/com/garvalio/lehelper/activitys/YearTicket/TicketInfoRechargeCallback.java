/*
 * Adapts a JSON request result for TicketInfoActivity: onResult passes the success flag, response
 * and message unchanged to handleRechargeResult, and lets any JSONException from that method reach
 * the caller. The final activity field keeps the activity reachable for as long as this callback
 * is held.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class TicketInfoRechargeCallback implements JsonResultCallback {
    private final TicketInfoActivity activity;

    private TicketInfoRechargeCallback(TicketInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Public factory for this callback; the constructor is private, and the result is typed only
     * as the JsonResultCallback interface.
     */
    public static JsonResultCallback create(TicketInfoActivity activity) {
        return new TicketInfoRechargeCallback(activity);
    }

    private static JsonResultCallback wrap(TicketInfoActivity activity) {
        return new TicketInfoRechargeCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.handleRechargeResult(success, baseResponse, message);
    }
}
