package com.garvalio.lehelper.bean;

/**
 * Request body for the coupon codes of an order.
 */
public class CouponCodeBean extends LehelperBean {

    public String OrderNo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }
}
