/*
 * One sign team entry as public strings: id, teamName, teamPrincipal, teamPhone, hspName,
 * leaderHeadUrl, signPsnId and status.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class GotoSignDoctorBean implements Serializable {
    public String leaderHeadUrl;
    public String teamName;
    public String teamPrincipal;
    public String signPsnId;
    public String id;
    public String hspName;
    public String teamPhone;
    public String status;
}
