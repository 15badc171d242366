/*
 * Groups a top-level department, given by code and name, with the list of its sub-departments.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.util.List;

public class DepartmentBean {

    /**
     * No constructor sets these fields, so all three stay null until their setters run.
     * getSmallDepts hands back the stored list itself, so edits made through it change this bean.
     */
    private String bigDeptCode;
    private String bigDeptName;
    /**
     * The elements are the appointment DepartmentChildBean, not the type in this package.
     * They cannot be handed to DepartmentChildAdapter directly.
     */
    private List<com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentChildBean> smallDepts;

    public String getBigDeptName() {
        return bigDeptName;
    }

    public void setBigDeptName(String bigDeptName) {
        this.bigDeptName = bigDeptName;
    }

    public List<com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentChildBean> getSmallDepts() {
        return smallDepts;
    }

    public void setSmallDepts(List<com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentChildBean> smallDepts) {
        this.smallDepts = smallDepts;
    }

    public String getBigDeptCode() {
        return bigDeptCode;
    }

    public void setBigDeptCode(String bigDeptCode) {
        this.bigDeptCode = bigDeptCode;
    }
}
