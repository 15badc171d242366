package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean;

/**
 * A relation (self, child, parent...) a common patient can have to the user.
 */
public class CommonRelationBean {
    private String itemCode;
    private String itemName;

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
