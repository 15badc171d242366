package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * A subway line (group header of the subway list).
 */
public class SubwayBean implements Serializable {

    private String Name;

    public SubwayBean() {
    }

    public SubwayBean(String name) {
        this.Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
