/*
 * Binding details for a traveller: name, city name, card type, ID card number and an associated
 * travel code, added on top of LehelperBean.
 */
package com.garvalio.lehelper.bean;

/**
 * 绑定活动信息
 */

public class BindingTravelBean  extends  LehelperBean{

    /**
     * Name : 姓名
     * CityName : 城市
     * Cardtype : 证件类别
     * IDCardNumber : 证件号码
     */

    public String Name;
    /**
     * Like the other fields here it is public, so callers can bypass the accessors; the getters
     * and setters add no logic.
     */
    public String CityName;
    public String Cardtype;
    public String IDCardNumber;
    public String AssTravelCode;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCardtype() {
        return Cardtype;
    }

    public void setCardtype(String Cardtype) {
        this.Cardtype = Cardtype;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getAssTravelCode() {
        return AssTravelCode;
    }

    public void setAssTravelCode(String AssTravelCode) {
        this.AssTravelCode = AssTravelCode;
    }
}
