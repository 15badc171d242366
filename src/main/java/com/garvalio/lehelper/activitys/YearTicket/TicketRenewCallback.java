/*
 * Carries the ticket code and ID card number of one renewal request to
 * TicketBuyRenewFragment.onTicketResult, so the handler learns which ticket the result belongs to
 * without reading shared state. Any Throwable from the handler is rethrown from onResult
 * unchanged.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Holds two strings fixed at creation and passes them, in that order, to
 * TicketBuyRenewFragment.onTicketResult along with the result.
 */
final class TicketRenewCallback implements JsonResultCallback {

    private final TicketBuyRenewFragment fragment;

    /**
     * Both strings are final and set once per instance, so results from separate requests never
     * mix their values.
     */
    private final String assTravelCode;

    private final String idCardNumber;

    private TicketRenewCallback(TicketBuyRenewFragment ticketBuyRenewFragment, String assTravelCode, String idCardNumber) {
        this.fragment = ticketBuyRenewFragment;
        this.assTravelCode = assTravelCode;
        this.idCardNumber = idCardNumber;
    }

    public static JsonResultCallback create(TicketBuyRenewFragment ticketBuyRenewFragment, String assTravelCode, String idCardNumber) {
        return new TicketRenewCallback(ticketBuyRenewFragment, assTravelCode, idCardNumber);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) {
        try {
            this.fragment.onTicketResult(this.assTravelCode, this.idCardNumber, success, baseResponse, message);
        } catch (Throwable thrown) {
            // sneakyThrow throws itself, and this throw only satisfies the compiler, so a checked
            // exception leaves onResult without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the handler without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
