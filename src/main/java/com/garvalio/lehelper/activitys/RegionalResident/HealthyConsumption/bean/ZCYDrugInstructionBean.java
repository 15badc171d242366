/*
 * Holds one entry's id, name, input code, level, parent id and comment text as public strings.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class ZCYDrugInstructionBean {

    public String comments;
    public String inputCode;
    public String itemId;
    public String levelId;
    public String itemName;
    public String parentItemId;

}
