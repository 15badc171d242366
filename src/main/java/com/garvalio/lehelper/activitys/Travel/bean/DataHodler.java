/*
 * Pairs a list of coupon-code records with one checked flag, both public and set together in the
 * constructor.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import java.util.List;

public class DataHodler {
    public boolean checked;
    public List<TripGoodsCouponCodeData> listdata;

    public DataHodler(List<TripGoodsCouponCodeData> listdata, boolean checked) {
        this.listdata = listdata;
        this.checked = checked;
    }
}
