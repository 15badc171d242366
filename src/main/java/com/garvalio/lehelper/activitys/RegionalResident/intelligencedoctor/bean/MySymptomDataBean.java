/*
 * Holds one common symptom's id, code and display name. MySymptomActivity parses each item of a
 * group's inner JSON array into one of these through JsonUtil.fromJson and stores one list per
 * inner array.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

/**
 * A symptom of a body part.
 */
public class MySymptomDataBean {
    private String id;
    private String code;
    private String itemName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
