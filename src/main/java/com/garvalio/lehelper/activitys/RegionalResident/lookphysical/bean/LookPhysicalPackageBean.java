/*
 * Carries one package row of the list screen, built by JsonUtil.fromJson from each element of the
 * response's data array. LookPhysicalPackagelistActivity reads setCode, setName, manPrice,
 * womenPrice and limit to fill the detail screen's extras. limit is sent under the key throng, and
 * hspItemCode is not forwarded.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean;

public class LookPhysicalPackageBean {
    /**
     * Becomes the throng text on the detail screen.
     */
    private String limit;

    public String getHspItemCode() {
        return hspItemCode;
    }

    public void setHspItemCode(String hspItemCode) {
        this.hspItemCode = hspItemCode;
    }

    private String manPrice;
    private String setCode;
    private  String hspItemCode;
    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getManPrice() {
        return manPrice;
    }

    public void setManPrice(String manPrice) {
        this.manPrice = manPrice;
    }

    public String getSetCode() {
        return setCode;
    }

    public void setSetCode(String setCode) {
        this.setCode = setCode;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public String getWomenPrice() {
        return womenPrice;
    }

    public void setWomenPrice(String womenPrice) {
        this.womenPrice = womenPrice;
    }

    private String setName;
    private String womenPrice;

}
