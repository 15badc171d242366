/*
 * Pairs a department code with its display name as plain get/set fields. No value is checked or
 * converted on the way in or out.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

/**
 * A department that treats the chosen symptoms.
 */
public class SymptomDeptBean {
    private String deptCode;
    private String deptName;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
