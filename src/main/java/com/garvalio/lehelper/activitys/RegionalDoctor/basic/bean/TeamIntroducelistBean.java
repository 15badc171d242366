/*
 * Holds the profile of one team member as five strings: name, position title, picture URL, skill
 * and synopsis. Being Serializable, a member can be passed whole to a detail screen through Java
 * serialization.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;

/**
 * One team member (doctor).
 */
public class TeamIntroducelistBean implements Serializable {
    private String doctorName;
    private String positiontitle;
    /**
     * The picture is kept as text only; nothing in this class loads it.
     */
    private String headUrl;
    private String skill;
    private String synopsis;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPositiontitle() {
        return positiontitle;
    }

    public void setPositiontitle(String positiontitle) {
        this.positiontitle = positiontitle;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
