/*
 * Holds one hospital department search result: the hospital id, code and name, and two department
 * codes with a department name. It is plain strings with getters and setters, each null until set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * A hospital department found by the booking search.
 */
public class AppointSearchListhspdeptBean {
    private String hspId;
    private String hspCode;
    private String hspName;
    /**
     * deptCode and platfromDeptCode are kept side by side with no link checked here, so the caller
     * decides which code a request needs.
     */
    private String deptCode;
    private String deptName;
    /**
     * The spelling platfromDeptCode carries into getPlatfromDeptCode and setPlatfromDeptCode, so
     * code that maps by property name must use it.
     */
    private String platfromDeptCode;

    public String getHspId() {
        return hspId;
    }

    public void setHspId(String hspId) {
        this.hspId = hspId;
    }

    public String getHspCode() {
        return hspCode;
    }

    public void setHspCode(String hspCode) {
        this.hspCode = hspCode;
    }

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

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

    public String getPlatfromDeptCode() {
        return platfromDeptCode;
    }

    public void setPlatfromDeptCode(String platfromDeptCode) {
        this.platfromDeptCode = platfromDeptCode;
    }
}
