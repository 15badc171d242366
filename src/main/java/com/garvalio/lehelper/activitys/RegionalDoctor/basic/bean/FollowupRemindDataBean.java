/*
 * Holds one reminder as three strings, all kept as received: the resident, the date the follow-up
 * is due and the follow-up type.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One follow-up reminder row.
 */
public class FollowupRemindDataBean {
    private String residentName;
    /**
     * The date is text with no parsing here, so sorting or comparing reminders by date is left to
     * the caller.
     */
    private String followDate;
    private String followType;

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getFollowDate() {
        return followDate;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }
}
