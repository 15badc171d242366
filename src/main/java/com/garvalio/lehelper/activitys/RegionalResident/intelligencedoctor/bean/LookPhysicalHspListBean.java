/*
 * Holds one hospital entry as plain String fields, each with a getter and a setter. Nothing is
 * checked or converted, so every value, counts and distance included, is returned exactly as it
 * was set. Any field never set stays null.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

public class LookPhysicalHspListBean {

    /**
     * Grade and type each arrive as an id and name pair. The class keeps no link inside a pair, so
     * setting a name leaves its id unchanged, and the reverse.
     */
    private String commConfigUnitgradeId;
    private String commConfigUnitgradeName;
    private String commConfigUnittypeId;
    private String commConfigUnittypeName;
    private String dateClinicNum;
    /**
     * Distance is kept as text, not a number, so any parsing, unit or sentinel handling is left to
     * the caller.
     */
    private String distance;
    private String itemCode;
    private String itemName;
    /**
     * medicalNum is a String like the rest, so a count must be parsed by whoever needs it as a
     * number.
     */
    private String medicalNum;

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
