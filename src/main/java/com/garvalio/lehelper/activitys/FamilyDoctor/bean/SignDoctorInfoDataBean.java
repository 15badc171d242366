/*
 * Serializable holder of a list of SignDoctorInfoBean entries in commuSignTeamMenberFormList plus
 * six strings such as teamLeaderId, hspName and areaName.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignDoctorInfoDataBean implements Serializable {
    public List<SignDoctorInfoBean> commuSignTeamMenberFormList;
    public String teamLeaderId;
    public String id;
    public String teamPrincipal;
    public String hspName;
    public String areaName;
    public String teamComments;
}
