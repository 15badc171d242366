package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

/**
 * A hospital grade filter entry: main level (j) with its sub-level (d).
 */
public class DJBean {
    public String jitemCode;
    public String jitemName;
    public String ditemCode;
    public String ditemName;
}
