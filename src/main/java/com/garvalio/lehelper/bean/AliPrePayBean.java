/*
 * Holds an Alipay prepay order as seven public String fields, each paired with a plain getter and
 * setter, on top of what LehelperBean declares. There is no logic or validation, so every field
 * starts null and keeps whatever the caller stores.
 */
package com.garvalio.lehelper.bean;


/**
 * Alipay signing of an app order (TravelService/AliPaySign); signed with CommonUtils.signBean.
 */
public class AliPrePayBean extends LehelperBean {
    /**
     * Because the fields are public, assigning Subject directly and calling setSubject have the
     * same effect.
     */
    public String Subject;
    public String TradeNo;
    public String CellPhoneNumber;
    public String IDCardNumber;
    /**
     * PayFare is text, not a number, so no range or format check happens here; the caller decides
     * how the amount is written.
     */
    public String PayFare;
    public String Body;
    public String Source;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.TradeNo = tradeNo;
    }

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

    public String getPayFare() {
        return PayFare;
    }

    public void setPayFare(String payFare) {
        this.PayFare = payFare;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        this.Body = body;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

}
