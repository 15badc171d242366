/*
 * Mutable holder of five fields with getter and setter pairs; the setters store values as given,
 * without checks.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A utility company of a city (water, power, gas, heating) as GetCompanyList replies carry it.
 */
public class Company implements Serializable {

    /**
     * ID defaults to 0 as a primitive int, so 0 cannot tell an unset company from one whose ID
     * really is 0.
     */
    private int ID;
    private String CODE;
    private String CompName;
    private String CityCode;
    /**
     * KindMode is free text; nothing here limits it to a fixed set of kinds.
     */
    private String KindMode;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getCompName() {
        return CompName;
    }

    public void setCompName(String CompName) {
        this.CompName = CompName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getKindMode() {
        return KindMode;
    }

    public void setKindMode(String KindMode) {
        this.KindMode = KindMode;
    }
}
