/*
 * Holds one itemised cost line as public strings that are never validated: item code, name, spec,
 * unit, price, quantity, amount and class.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class HospitalizationDetailBean {

    public String itemCode;
    public String itemSpec;
    public String money;
    public String classCode;
    public String itemName;
    public String num;
    public String itemPrice;
    public String className;
    public String itemNo;
    public String payLevel;
    public String unit;

}
