/*
 * Four public string fields, read and written directly, plus the inherited signature and time
 * stamp.
 */
package com.garvalio.lehelper.bean;

/**
 * Request body of PostIsBuyPayTravel.
 */
public class IsBuyPayTravelBean extends LehelperBean {

    public String CellPhoneNumber;
    public String IdCardNumber;
    public String CityCode;
    public String OrderNo;
}
