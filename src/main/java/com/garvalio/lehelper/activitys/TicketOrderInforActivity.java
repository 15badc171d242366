package com.garvalio.lehelper.activitys;

/**
 * Detail of an admission-ticket order ("门票订单") from the order list; the same page as the
 * utility-bill order detail under its own title.
 */
public class TicketOrderInforActivity extends ChargeOrderInforActivity {

    @Override
    protected String getPageTitle() {
        return "门票订单详情";
    }
}
