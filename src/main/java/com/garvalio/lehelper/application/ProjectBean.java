package com.garvalio.lehelper.application;

import java.io.Serializable;

/**
 * One service entry of the home screens (ClassifyProject.Projects): its name, icon, the screen it opens, the
 * URL its payment is committed to and the kind of bill it pays.
 */
public class ProjectBean implements Serializable {

    private String name;
    private int drawableId;
    private Class<?> cls;
    private String payComitUrl;
    private String kindMode;
    private String grouping;

    public ProjectBean(String name, int drawableId, Class<?> cls, String payComitUrl, String kindMode) {
        this.name = name;
        this.drawableId = drawableId;
        this.cls = cls;
        this.payComitUrl = payComitUrl;
        this.kindMode = kindMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public Class<?> getCls() {
        return cls;
    }

    public String getPayComitUrl() {
        return payComitUrl;
    }

    public void setPayComitUrl(String payComitUrl) {
        this.payComitUrl = payComitUrl;
    }

    public String getKindMode() {
        return kindMode;
    }

    public String getGrouping() {
        return grouping;
    }

    /** sets the group label shown above this entry and returns this entry */
    public ProjectBean setGrouping(String grouping) {
        this.grouping = grouping;
        return this;
    }
}
