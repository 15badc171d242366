package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Routes a JSON request result, unchanged, to TicketYearBuyActivity.onOrderResult; the
 * activity stays reachable while this callback is held.
 */
final class TicketYearBuyDirectCallback implements JsonResultCallback {
    private final TicketYearBuyActivity activity;

    private TicketYearBuyDirectCallback(TicketYearBuyActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(TicketYearBuyActivity activity) {
        return new TicketYearBuyDirectCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onOrderResult(success, baseResponse, message);
    }
}
