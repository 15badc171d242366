/*
 * Holds the id and name of one search hit. MySymptomActivity parses each element of the search
 * reply's data array into one of these.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

/**
 * A symptom found by the symptom search.
 */
public class SearchSymptomBean {
    private String id;
    private String itemName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
