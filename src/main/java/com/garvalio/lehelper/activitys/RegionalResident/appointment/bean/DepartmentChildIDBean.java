/*
 * Holds the two String parts of a department key, deptCode and hspConfigBaseinfoId, each null
 * until set; Serializable so it can be serialized inside DepartmentChildBean.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import java.io.Serializable;

public class DepartmentChildIDBean implements Serializable{

    private String deptCode;
    private String hspConfigBaseinfoId;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getHspConfigBaseinfoId() {
        return hspConfigBaseinfoId;
    }

    public void setHspConfigBaseinfoId(String hspConfigBaseinfoId) {
        this.hspConfigBaseinfoId = hspConfigBaseinfoId;
    }
}
