package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * Every team field, including status and createDate, is kept as a string.
 */
public class HomeDocInfoDataTeamBean {
    public String id;
    public String teamName;
    public String hspConfigBaseinfoId;
    public String teamLeaderId;
    public String tenantId;
    public String teamCode;
    public String status;
    public String teamPhone;
    public String teamPrincipal;
    public String createDate;
}
