/*
 * Twelve string fields with a getter and setter each and no logic between them; traveller
 * identity, contact and three photo addresses are all held as plain text, left null until set, and
 * nothing is validated or parsed.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The traveller data of a year-ticket order.
 */
public class OrderTravelBean implements Serializable {

    private String OrderNo;
    /**
     * City name and city code are stored separately, and nothing here keeps the two consistent.
     */
    private String City;
    private String Citycode;
    private String CustomerType;
    private String CustomerName;
    /**
     * Gender is a free string, not a coded type.
     */
    private String CustomerGender;
    /**
     * The upper-case name is matched by getCONTACTNUMBER and setCONTACTNUMBER, so renaming the
     * field means renaming both accessors and their callers.
     */
    private String CONTACTNUMBER;
    /**
     * The ID number is kept unmasked as text, so any format check has to happen before it is set.
     */
    private String IDNumber;
    private String Issuer;
    /**
     * The three photo fields hold image addresses as strings; no image data is stored in this
     * bean.
     */
    private String IDPhotoPositiveUrl;
    private String IDPhotoBackUrl;
    private String RecentPhotoUrl;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCitycode() {
        return Citycode;
    }

    public void setCitycode(String Citycode) {
        this.Citycode = Citycode;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String CustomerType) {
        this.CustomerType = CustomerType;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCustomerGender() {
        return CustomerGender;
    }

    public void setCustomerGender(String CustomerGender) {
        this.CustomerGender = CustomerGender;
    }

    public String getCONTACTNUMBER() {
        return CONTACTNUMBER;
    }

    public void setCONTACTNUMBER(String CONTACTNUMBER) {
        this.CONTACTNUMBER = CONTACTNUMBER;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getIssuer() {
        return Issuer;
    }

    public void setIssuer(String Issuer) {
        this.Issuer = Issuer;
    }

    public String getIDPhotoPositiveUrl() {
        return IDPhotoPositiveUrl;
    }

    public void setIDPhotoPositiveUrl(String IDPhotoPositiveUrl) {
        this.IDPhotoPositiveUrl = IDPhotoPositiveUrl;
    }

    public String getIDPhotoBackUrl() {
        return IDPhotoBackUrl;
    }

    public void setIDPhotoBackUrl(String IDPhotoBackUrl) {
        this.IDPhotoBackUrl = IDPhotoBackUrl;
    }

    public String getRecentPhotoUrl() {
        return RecentPhotoUrl;
    }

    public void setRecentPhotoUrl(String RecentPhotoUrl) {
        this.RecentPhotoUrl = RecentPhotoUrl;
    }
}
