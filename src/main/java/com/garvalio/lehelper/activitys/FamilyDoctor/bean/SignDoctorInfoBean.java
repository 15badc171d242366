/*
 * Serializable holder of nine public string fields, among them teamId, headUrl, doctorName,
 * deptName and skill; SignDoctorInfoDataBean holds a list of these.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignDoctorInfoBean implements Serializable {
    public String teamId;
    public String headUrl;
    public String doctorName;
    public String hspName;
    public String hspStaffBaseinfoId;
    public String positiontitle;
    public String deptName;
    public String skill;
    public String synopsis;
}
