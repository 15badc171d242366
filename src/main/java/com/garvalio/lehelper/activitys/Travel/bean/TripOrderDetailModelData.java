/*
 * Holds one card booking's order details, payment text, image URL and two lists of coupon-code
 * records. The fields are package-private, so code in the same package can read them directly as
 * well as through accessors. Data comes in only through setters or field access, and the class
 * computes nothing.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 年卡预订详情
 */
public class TripOrderDetailModelData implements Serializable {

    String RESERVETIME;
    String GOODSNAME;
    String GOODSDETAILS;
    String TRIPGOODSID;
    String ORDERNO;
    /**
     * PAYCOUNTS is an int while PAYTOTAL is kept as a String, unlike CardBean, where the total is
     * a double.
     */
    int PAYCOUNTS;
    String PAYTOTAL;
    String IMGURL;
    String PAYTIME;
    /**
     * Has no accessor, so only code in the same package can read or set it.
     */
    int USEDCOUPCODECOUNT;
    /**
     * Holds the codes listed for the booking. USEDTRIPGOODSCOUPONCODES is a separate list, and
     * nothing here stops an entry from appearing in both.
     */
    List<TripGoodsCouponCodeData> TRIPGOODSCOUPONCODES;
    List<TripGoodsCouponCodeData> USEDTRIPGOODSCOUPONCODES;

    public String getRESERVETIME() {
        return RESERVETIME;
    }

    public void setRESERVETIME(String RESERVETIME) {
        this.RESERVETIME = RESERVETIME;
    }

    public String getGOODSNAME() {
        return GOODSNAME;
    }

    public void setGOODSNAME(String GOODSNAME) {
        this.GOODSNAME = GOODSNAME;
    }

    public String getGOODSDETAILS() {
        return GOODSDETAILS;
    }

    public void setGOODSDETAILS(String GOODSDETAILS) {
        this.GOODSDETAILS = GOODSDETAILS;
    }

    public String getTRIPGOODSID() {
        return TRIPGOODSID;
    }

    public void setTRIPGOODSID(String TRIPGOODSID) {
        this.TRIPGOODSID = TRIPGOODSID;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public int getPAYCOUNTS() {
        return PAYCOUNTS;
    }

    public void setPAYCOUNTS(int PAYCOUNTS) {
        this.PAYCOUNTS = PAYCOUNTS;
    }

    public String getPAYTOTAL() {
        return PAYTOTAL;
    }

    public void setPAYTOTAL(String PAYTOTAL) {
        this.PAYTOTAL = PAYTOTAL;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
    }

    public List<TripGoodsCouponCodeData> getTRIPGOODSCOUPONCODES() {
        return TRIPGOODSCOUPONCODES;
    }

    public void setTRIPGOODSCOUPONCODES(List<TripGoodsCouponCodeData> TRIPGOODSCOUPONCODES) {
        this.TRIPGOODSCOUPONCODES = TRIPGOODSCOUPONCODES;
    }
    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<TripGoodsCouponCodeData> getUSEDTRIPGOODSCOUPONCODES() {
        return USEDTRIPGOODSCOUPONCODES;
    }

    public void setUSEDTRIPGOODSCOUPONCODES(List<TripGoodsCouponCodeData> USEDTRIPGOODSCOUPONCODES) {
        this.USEDTRIPGOODSCOUPONCODES = USEDTRIPGOODSCOUPONCODES;
    }
}
