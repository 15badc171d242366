package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * A search word the user entered before.
 */
public class SearchHistoryBean {
    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
