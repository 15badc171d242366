package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

/**
 * Posted when a sign team was chosen in the area select screen.
 */
public class SignTeamBeanEvent {
    public AreaListBean item;
}
