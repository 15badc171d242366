/*
 * Carries a prepay request's buyer phone and ID number, trade number, fare, trade type and open
 * id, all as public strings that the accessors also read and write.
 */
package com.garvalio.lehelper.bean;


/**
 * WeChat prepay of an app order (TravelService/WeChatPrePay); signed with CommonUtils.signBean.
 */
public class WeChatPayBean extends LehelperBean {
    public String CellPhoneNumber;
    public String IDCardNumber;
    public String TradeNo;
    /**
     * PayFare is text, not a number; no rounding or format check happens here, so the amount goes
     * out exactly as set.
     */
    public String PayFare;
    public String TradeType;
    /**
     * OpenID stays null unless setOpenID is called, like every other field of this bean.
     */
    public String OpenID;

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.CellPhoneNumber = cellPhoneNumber;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String iDCardNumber) {
        this.IDCardNumber = iDCardNumber;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.TradeNo = tradeNo;
    }

    public String getPayFare() {
        return PayFare;
    }

    public void setPayFare(String payFare) {
        this.PayFare = payFare;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        this.TradeType = tradeType;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        this.OpenID = openID;
    }

}
