package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A created entrance-ticket order: its number and the amount to pay.
 */
public class TravelResultBean implements Serializable {
    private String OrderNo;
    private String PayCount;

    public String getOrderNo() {
        return OrderNo;
    }

    public String getPayCount() {
        return PayCount;
    }

}
