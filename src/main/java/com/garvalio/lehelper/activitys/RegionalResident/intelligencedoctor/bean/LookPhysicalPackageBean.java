/*
 * Holds one package offer as String fields: a code, a name, a limit and separate prices by sex.
 * Values pass through the accessors unchanged, and unset fields are null.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

public class LookPhysicalPackageBean {

    private String hspItemCode;
    /**
     * Limit and both prices are raw text. No numeric check or currency format is applied here, so
     * callers must parse them before doing any arithmetic.
     */
    private String limit;
    private String manPrice;
    private String setCode;
    private String setName;
    private String womenPrice;

    public String getHspItemCode() {
        return hspItemCode;
    }

    public void setHspItemCode(String hspItemCode) {
        this.hspItemCode = hspItemCode;
    }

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
}
