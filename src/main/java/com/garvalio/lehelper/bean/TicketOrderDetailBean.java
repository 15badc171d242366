package com.garvalio.lehelper.bean;

/**
 * Request body for a ticket order's detail: the order number and the kind of image wanted.
 */
public class TicketOrderDetailBean extends LehelperBean {

    public String orderNo;
    public String imgType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
