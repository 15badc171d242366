/*
 * Fifteen fields describe one card holder and card, with getter and setter pairs and no logic; all
 * are strings except IsRenew, an int that defaults to 0 when unset, so a bean never filled reads
 * as renewal state 0.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A year ticket (travel year card) of a customer, as the travel service lists it. Status "8" is an active card; IsRenew 0/1/2 is the renewal state.
 */
public class TicketBean implements Serializable {

    private String Name;
    private String Gender;
    private String IDCardNumber;
    private String CityCode;
    private String CityName;
    private String AssTravelCode;
    private String CustomerType;
    /**
     * Status is a string, so a check for the active value must compare text such as "8", not a
     * number; it is null when unset.
     */
    private String Status;
    /**
     * Refund status is kept apart from Status, and nothing here keeps the two consistent.
     */
    private String RefundStatus;
    /**
     * The only int field: 0, 1 or 2 per the class comment, but the setter accepts any int.
     */
    private int IsRenew;
    /**
     * Price as text, so parsing falls to the caller.
     */
    private String TicketPrice;
    /**
     * The end date stays a string; nothing here parses it or compares it with the current date.
     */
    private String EndDate;
    /**
     * Card picture, portrait and EXAMINEPIC hold image references as strings; no image data is
     * kept in this bean.
     */
    private String AnnualCardPic;
    private String PortraitUrl;
    private String EXAMINEPIC;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String iDCardNumber) {
        this.IDCardNumber = iDCardNumber;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        this.CityName = cityName;
    }

    public String getAssTravelCode() {
        return AssTravelCode;
    }

    public void setAssTravelCode(String assTravelCode) {
        this.AssTravelCode = assTravelCode;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        this.CustomerType = customerType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getRefundStatus() {
        return RefundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.RefundStatus = refundStatus;
    }

    public int getIsRenew() {
        return IsRenew;
    }

    public void setIsRenew(int isRenew) {
        this.IsRenew = isRenew;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.TicketPrice = ticketPrice;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getAnnualCardPic() {
        return AnnualCardPic;
    }

    public void setAnnualCardPic(String annualCardPic) {
        this.AnnualCardPic = annualCardPic;
    }

    public String getPortraitUrl() {
        return PortraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.PortraitUrl = portraitUrl;
    }

    public String getEXAMINEPIC() {
        return EXAMINEPIC;
    }

    public void setEXAMINEPIC(String examinepic) {
        this.EXAMINEPIC = examinepic;
    }
}
