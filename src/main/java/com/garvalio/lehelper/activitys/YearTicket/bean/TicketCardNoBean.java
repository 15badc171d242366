package com.garvalio.lehelper.activitys.YearTicket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The order number and the ticked coupon codes of a ticket order, shown as a QR code for the ticket check.
 */
public class TicketCardNoBean implements Serializable {

    private String OrderNo;
    private List<String> CouponsArr = new ArrayList<>();

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public List<String> getCouponsArr() {
        return CouponsArr;
    }

    public void setCouponsArr(List<String> couponsArr) {
        this.CouponsArr = couponsArr;
    }
}
