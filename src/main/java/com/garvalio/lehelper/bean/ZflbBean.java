/*
 * Holds one entry as eight text fields, each read and written through a plain getter and setter.
 * No checks run in the setters, so a field that was never set reads as null. Being Serializable, a
 * whole entry can go through Java serialization in one piece.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One remote diagnosis payment entry.
 */
public class ZflbBean implements Serializable {

    private String studyid;
    /**
     * Kept as text rather than a boolean, so callers must compare its string value.
     */
    private String ispay;
    private String patientname;
    private String patientsex;
    /**
     * Age is text, not a number, so nothing here parses it or checks its range.
     */
    private String patientage;
    private String studydescribe;
    private String applydoctor;
    /**
     * Stored as given; no date pattern is parsed or enforced here.
     */
    private String applytime;

    public String getStudyid() {
        return studyid;
    }

    public void setStudyid(String studyid) {
        this.studyid = studyid;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getPatientage() {
        return patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getStudydescribe() {
        return studydescribe;
    }

    public void setStudydescribe(String studydescribe) {
        this.studydescribe = studydescribe;
    }

    public String getApplydoctor() {
        return applydoctor;
    }

    public void setApplydoctor(String applydoctor) {
        this.applydoctor = applydoctor;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }
}
