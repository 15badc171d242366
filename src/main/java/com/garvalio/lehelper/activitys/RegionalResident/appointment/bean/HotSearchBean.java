/*
 * Holds a single search word string, null until setSearchName is called.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * A hot search word.
 */
public class HotSearchBean {
    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
