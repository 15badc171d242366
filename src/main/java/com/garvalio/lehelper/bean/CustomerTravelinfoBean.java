/*
 * Three public String fields with getter and setter pairs; since the fields are public, direct
 * assignment and the setters do the same thing.
 */
package com.garvalio.lehelper.bean;

/**
 * Request body for one year ticket's detail.
 */
public class CustomerTravelinfoBean extends LehelperBean {

    public String TravelCode;
    public String CityCode;
    public String IDCardNumber;

    public String getTravelCode() {
        return TravelCode;
    }

    public void setTravelCode(String travelCode) {
        this.TravelCode = travelCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    /**
     * No format check is made on the ID card number; it is stored as given.
     */
    public void setIDCardNumber(String iDCardNumber) {
        this.IDCardNumber = iDCardNumber;
    }
}
