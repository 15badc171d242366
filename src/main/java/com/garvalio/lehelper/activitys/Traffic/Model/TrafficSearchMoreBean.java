package com.garvalio.lehelper.activitys.Traffic.Model;

/**
 * The "more" row under a section of the traffic search results; its type says which section.
 */
public class TrafficSearchMoreBean extends TrafficSearchBaseBean {

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
