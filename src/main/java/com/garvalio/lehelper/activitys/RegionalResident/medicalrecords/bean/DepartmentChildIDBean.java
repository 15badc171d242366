/*
 * The two-part key of a department, made of a department code and an hsp config baseinfo id. It is
 * Serializable so it can travel inside DepartmentChildBean. It does not override equals or
 * hashCode, so two instances holding the same values still compare unequal.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.io.Serializable;

public class DepartmentChildIDBean implements Serializable {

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
