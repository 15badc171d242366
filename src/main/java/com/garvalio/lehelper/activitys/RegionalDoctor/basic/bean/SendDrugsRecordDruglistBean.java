/*
 * Holds one drug line of a sending as three strings, each with a plain getter and setter.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One drug of a sending: name, amount and unit.
 */
public class SendDrugsRecordDruglistBean {
    private String drugName;
    /**
     * The amount is text and reads naturally next to its unit, but any arithmetic on it needs
     * parsing first.
     */
    private String amount;
    private String unit;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
