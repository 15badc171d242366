package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

import java.io.Serializable;

/**
 * One end of a department's validity span, as the server sends it.
 */
public class EffectiveTimeEndBean implements Serializable {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
