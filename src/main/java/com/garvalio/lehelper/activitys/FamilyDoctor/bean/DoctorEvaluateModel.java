/*
 * Public strings for one evaluation: the doctor's name, area, department, title, head URL and id,
 * plus askId and the resident's id and name.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorEvaluateModel implements Serializable {
    public String doctorName;
    public String doctorAreaName;
    public String doctorDepartName;
    public String doctorTitle;
    public String doctorHeadUrl;
    public String askId;
    public String residentId;
    public String residentName;
    public String doctorId;
}
