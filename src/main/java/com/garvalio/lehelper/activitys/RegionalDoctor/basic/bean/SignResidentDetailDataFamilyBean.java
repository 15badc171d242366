package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One family member of a signed resident.
 */
public class SignResidentDetailDataFamilyBean {
    public String pid;
    public String name;
    public String photoUrl;
}
