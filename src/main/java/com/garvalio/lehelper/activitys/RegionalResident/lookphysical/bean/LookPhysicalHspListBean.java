/*
 * Holds one hospital row as plain String fields, each with a getter and a setter and no other
 * logic. Nothing is validated or converted: each field stays null until its setter runs. Values
 * such as distance or medicalNum stay text, so sorting or arithmetic on them needs parsing first.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null.
 */
public class LookPhysicalHspListBean {
    private String id;
     private String commConfigUnitgradeId;
    private String medicalNum;
    private String commConfigUnitgradeName;
    private String commConfigUnittypeId;
    private String commConfigUnittypeName;
    private String dateClinicNum;
    /**
     * Kept as a String like the other fields, so its format is whatever the setter is given.
     */
    private String distance;
    private String itemCode;
    private String itemName;

    /**
     * The accessors just read and write their fields; setters accept null and any string without
     * checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedicalNum() {
        return medicalNum;
    }

    public void setMedicalNum(String medicalNum) {
        this.medicalNum = medicalNum;
    }

    public String getCommConfigUnitgradeId() {
        return commConfigUnitgradeId;
    }

    public void setCommConfigUnitgradeId(String commConfigUnitgradeId) {
        this.commConfigUnitgradeId = commConfigUnitgradeId;
    }

    public String getCommConfigUnitgradeName() {
        return commConfigUnitgradeName;
    }

    public void setCommConfigUnitgradeName(String commConfigUnitgradeName) {
        this.commConfigUnitgradeName = commConfigUnitgradeName;
    }

    public String getCommConfigUnittypeId() {
        return commConfigUnittypeId;
    }

    public void setCommConfigUnittypeId(String commConfigUnittypeId) {
        this.commConfigUnittypeId = commConfigUnittypeId;
    }

    public String getCommConfigUnittypeName() {
        return commConfigUnittypeName;
    }

    public void setCommConfigUnittypeName(String commConfigUnittypeName) {
        this.commConfigUnittypeName = commConfigUnittypeName;
    }

    public String getDateClinicNum() {
        return dateClinicNum;
    }

    public void setDateClinicNum(String dateClinicNum) {
        this.dateClinicNum = dateClinicNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
