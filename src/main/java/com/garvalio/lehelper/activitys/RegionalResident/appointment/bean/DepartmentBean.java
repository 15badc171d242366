/*
 * Holds a two-level grouping: bigDeptName and bigDeptCode as Strings, plus a list of
 * DepartmentChildBean in smallDepts. Nothing is validated.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import java.util.List;

public class DepartmentBean {

    //    "bigDeptCode":"103",
    //    "bigDeptName":"保健科",
    //    "smallDepts":
    private List<DepartmentChildBean> smallDepts;
    private String bigDeptName;
    private String bigDeptCode;

    public String getBigDeptName() {
        return bigDeptName;
    }

    public void setBigDeptName(String bigDeptName) {
        this.bigDeptName = bigDeptName;
    }

    /**
     * Returns the stored list reference itself, or null if none was set. Callers that iterate it
     * should check for null first.
     */
    public List<DepartmentChildBean> getSmallDepts() {
        return smallDepts;
    }

    public void setSmallDepts(List<DepartmentChildBean> smallDepts) {
        this.smallDepts = smallDepts;
    }

    public String getBigDeptCode() {
        return bigDeptCode;
    }

    public void setBigDeptCode(String bigDeptCode) {
        this.bigDeptCode = bigDeptCode;
    }
}
