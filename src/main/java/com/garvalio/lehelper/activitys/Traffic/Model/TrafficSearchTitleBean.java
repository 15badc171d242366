package com.garvalio.lehelper.activitys.Traffic.Model;

/**
 * A section title row of the traffic search results.
 */
public class TrafficSearchTitleBean extends TrafficSearchBaseBean {

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
