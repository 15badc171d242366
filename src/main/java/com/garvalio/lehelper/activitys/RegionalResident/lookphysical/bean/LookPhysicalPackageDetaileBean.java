/*
 * Holds six String fields with plain getters and setters and no other logic. Its field names match
 * those of LookphysicalPeItemBean one for one, and every field starts null until its setter runs.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean;

/**
 * No constructor is declared, so instances come only from the implicit no-argument one and are
 * filled through the setters.
 */
public class LookPhysicalPackageDetaileBean {
    private String throng;
    private String dept;
    private String assem;
    private String unit;
    private String person;
    private String discount;

    public String getThrong() {
        return throng;
    }

    public void setThrong(String throng) {
        this.throng = throng;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getAssem() {
        return assem;
    }

    public void setAssem(String assem) {
        this.assem = assem;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }


}
