/*
 * Holds one examination line as six String fields with plain accessors. Nothing is derived or
 * validated, and unset fields read as null.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

public class LookphysicalPeItemBean {

    private String throng;
    private String dept;
    private String assem;
    /**
     * unit, person and discount hold bare price text with no currency sign. Any symbol or
     * formatting is added by whatever displays them.
     */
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
