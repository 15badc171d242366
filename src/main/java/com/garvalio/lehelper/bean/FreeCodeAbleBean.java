package com.garvalio.lehelper.bean;

/**
 * Request body that checks a free (discount) code of a year ticket for a city.
 */
public class FreeCodeAbleBean extends LehelperBean {

    public String CityCode;
    public String Freecode;

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public String getFreecode() {
        return Freecode;
    }

    public void setFreecode(String freecode) {
        this.Freecode = freecode;
    }
}
