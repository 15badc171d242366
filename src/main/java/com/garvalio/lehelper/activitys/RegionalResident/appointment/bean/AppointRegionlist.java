/*
 * A plain string record of one region: an id, an item code and an item name, each null until set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * A region (county/district) to pick hospitals in.
 */
public class AppointRegionlist {
    /**
     * id and itemCode are separate values, and nothing here keeps them consistent with each other.
     */
    private String id;
    private String itemCode;
    private String itemName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
