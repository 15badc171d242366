package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A water bill from the water company's own query (TravelService/WaterQuery): the account, the
 * holder's name and the amount owed in whole cents.
 */
public class WaterInfo implements Serializable {
    private String USER_ADDR;
    private String USER_NAME;
    private String OWN_TOTAL;

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    public void setUSER_ADDR(String USER_ADDR) {
        this.USER_ADDR = USER_ADDR;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public String getOWN_TOTAL() {
        return OWN_TOTAL;
    }
}
