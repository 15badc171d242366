package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

/**
 * A hospital class (level or sub-level) from the dictionary.
 */
public class ClassBean {
    public String itemCode;
    public String itemName;
}
