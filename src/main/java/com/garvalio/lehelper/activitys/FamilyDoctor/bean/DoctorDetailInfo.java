/*
 * Doctor details: name, department, title, hospital, doctorBeGood, synopsis and deptTelPhone as
 * strings; the three scores are doubles and read 0.0 when unset.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorDetailInfo implements Serializable {
    public String doctorName;
    public String doctorDeptName;
    public String doctorTitle;
    public String doctorHspName;
    public double serviceScore;
    public double professionalScore;
    public double helpScore;
    public String doctorBeGood;
    public String synopsis;
    public String deptTelPhone;
}
