package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Holds two strings fixed at creation and passes them, in that order, to
 * TicketBuyRenewFragment.onTicketResult along with the result.
 */
final class TicketRenewCallback implements JsonResultCallback {

    private final TicketBuyRenewFragment fragment;

    private final String firstText;

    private final String secondText;

    private TicketRenewCallback(TicketBuyRenewFragment ticketBuyRenewFragment, String str, String str2) {
        this.fragment = ticketBuyRenewFragment;
        this.firstText = str;
        this.secondText = str2;
    }

    public static JsonResultCallback create(TicketBuyRenewFragment ticketBuyRenewFragment, String str, String str2) {
        return new TicketRenewCallback(ticketBuyRenewFragment, str, str2);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) {
        try {
            // The string order must match the handler's parameters. Any throwable, checked or not,
            // leaves onResult unchanged.
            this.fragment.onTicketResult(this.firstText, this.secondText, success, baseResponse, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the handler without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass undeclared. The return type only lets
        // callers write "throw".
        throw (T) thrown;
    }
}
