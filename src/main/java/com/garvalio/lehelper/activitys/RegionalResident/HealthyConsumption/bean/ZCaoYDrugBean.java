/*
 * Holds one entry's identifiers and descriptive texts as public strings with no checks or logic,
 * such as genus, aliases, taste, effect, indications and provenance.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class ZCaoYDrugBean {

    public String identification;
    public String levelId;
    public String inputCode;
    public String parentItemId;
    public String genus;
    public String indications;
    public String resources;
    public String itemId;
    public String itemName;
    public String aliases;
    public String effect;
    public String famousDemonstration;
    public String taste;
    public String provenance;

}
