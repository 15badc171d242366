/*
 * Holds thirteen String properties with getX/setX accessors and no validation. Twelve of the
 * property names also appear in AppointSearchListhspBean; this class has hosptilImg where that one
 * has hspId.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

public class AppointHospilListBean {
    /**
     * These id/name properties are stored as separate strings. Nothing keeps an id and its name in
     * step, so setting one leaves the other unchanged.
     */
    private String commConfigUnitgradeId;
    private String commConfigUnitgradeName;
    private String commConfigUnittypeId;
    private String commConfigUnittypeName;
    private String dateClinicNum;
    /**
     * Stored as text with no unit or format checks. Sorting or comparing by distance needs
     * parsing, since string order puts "10" before "9".
     */
    private String distance;
    /**
     * The coordinates are Strings, like the activity's longitude and latitude. Map or distance
     * math must parse them, for example with Double.parseDouble, and handle null.
     */
    private String hspLatitude;
    private String hspLongitude;
    private String id;
    private String itemCode;
    private String itemName;
    private String tenantId;
    /**
     * The accessor names follow this exact spelling (getHosptilImg/setHosptilImg). Binding by name
     * must match it, or the property stays null.
     */
    private String hosptilImg;

    public String getHosptilImg() {
        return hosptilImg;
    }

    public void setHosptilImg(String hosptilImg) {
        this.hosptilImg = hosptilImg;
    }

    public String getHspLatitude() {
        return hspLatitude;
    }

    public void setHspLatitude(String hspLatitude) {
        this.hspLatitude = hspLatitude;
    }

    public String getHspLongitude() {
        return hspLongitude;
    }

    public void setHspLongitude(String hspLongitude) {
        this.hspLongitude = hspLongitude;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
