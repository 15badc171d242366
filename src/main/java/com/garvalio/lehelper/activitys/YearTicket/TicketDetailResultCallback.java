/*
 * Adapts a JSON request result for TicketDetailActivity: onResult passes the success flag,
 * response and message unchanged to onCitiesLoaded, and lets any JSONException from that method
 * reach the caller. The final activity field keeps the activity reachable for as long as this
 * callback is held.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class TicketDetailResultCallback implements JsonResultCallback {
    private final TicketDetailActivity activity;

    private TicketDetailResultCallback(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Public factory for this callback; the constructor is private, and the result is typed only
     * as the JsonResultCallback interface.
     */
    public static JsonResultCallback create(TicketDetailActivity activity) {
        return new TicketDetailResultCallback(activity);
    }

    private static JsonResultCallback wrap(TicketDetailActivity activity) {
        return new TicketDetailResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onCitiesLoaded(success, baseResponse, message);
    }
}
