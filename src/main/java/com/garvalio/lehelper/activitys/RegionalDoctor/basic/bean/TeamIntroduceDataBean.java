/*
 * Holds the introduction of one sign team as plain fields: free-text comments, area name, team
 * phone and the list of members, each reached through its own getter and setter.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * One sign team: its description, area, phone and members.
 */
public class TeamIntroduceDataBean {
    private String teamComments;
    private String areaName;
    /**
     * The phone is stored as text, so leading zeros and separators are kept as they were received.
     */
    private String teamPhone;
    /**
     * Each entry is one TeamIntroducelistBean member; the list is null until set, so guard it
     * before showing the members.
     */
    private List<TeamIntroducelistBean> commuSignTeamMenberFormList;

    public String getTeamComments() {
        return teamComments;
    }

    public void setTeamComments(String teamComments) {
        this.teamComments = teamComments;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTeamPhone() {
        return teamPhone;
    }

    public void setTeamPhone(String teamPhone) {
        this.teamPhone = teamPhone;
    }

    public List<TeamIntroducelistBean> getCommuSignTeamMenberFormList() {
        return commuSignTeamMenberFormList;
    }

    public void setCommuSignTeamMenberFormList(List<TeamIntroducelistBean> commuSignTeamMenberFormList) {
        this.commuSignTeamMenberFormList = commuSignTeamMenberFormList;
    }
}
