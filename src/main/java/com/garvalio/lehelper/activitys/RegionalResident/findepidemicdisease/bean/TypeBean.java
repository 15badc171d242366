/*
 * Holds five public String fields with no accessors, read and written directly.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

public class TypeBean {
    public String comments;
    public String inputCode;
    public String itemCode;
    public String itemName;
    public String seqNo;
}
