/*
 * Pairs a title with a list of CityTicketInfoBean entries. Because it is Serializable, the whole
 * object can be serialized as long as those entries can be too.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import com.garvalio.lehelper.bean.CityTicketInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 年卡发放方式，urldata
 */
public class CardActiveBean implements Serializable{
    private String NAME;//情侣卡标题
    /**
     * Public as well as having accessors, so callers may use either.
     */
    public ArrayList<CityTicketInfoBean> TravelActivityModels;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public ArrayList<CityTicketInfoBean> getTravelActivityModels() {
        return TravelActivityModels;
    }

    public void setTravelActivityModels(ArrayList<CityTicketInfoBean> travelActivityModels) {
        TravelActivityModels = travelActivityModels;
    }
}
