/*
 * Serializable record of a saved address: ids, a name, a classification, a detailed address, an
 * add time, a remark and a coordinate pair. Every field is a String, including the time and the
 * coordinates. Each getter and setter copies the field straight through with no checks. The field
 * names are all upper case, and each accessor name repeats its field name exactly.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * 收藏的地址
 */
public class CollectionAddressBean implements Serializable {

    //编号
    private String ID;
    //用户编号
    private String USERID;
    //地址编号
    private String ADDRESSCODE;
    //地址名称
    private String ADDRESSNAME;
    //业务分类
    private String COLLECTCLASSIFY;
    //详细地址
    private String DETAILEDADDRESS;
    //添加时间
    private String ADDTIME;
    //备注
    private String REMARK;
    //经度
    private String LONGITUDE;
    //纬度
    private String LATITUDE;

    /**
     * The ID and USERID values are opaque strings. Nothing here checks that they are unique or in
     * a particular format.
     */
    public String getID() {
        return ID;
    }

    /**
     * The setters use this. because each parameter has the same name as its field. Without it, the
     * assignment would only write the parameter back to itself.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getADDRESSCODE() {
        return ADDRESSCODE;
    }

    public void setADDRESSCODE(String ADDRESSCODE) {
        this.ADDRESSCODE = ADDRESSCODE;
    }

    public String getADDRESSNAME() {
        return ADDRESSNAME;
    }

    public void setADDRESSNAME(String ADDRESSNAME) {
        this.ADDRESSNAME = ADDRESSNAME;
    }

    public String getCOLLECTCLASSIFY() {
        return COLLECTCLASSIFY;
    }

    public void setCOLLECTCLASSIFY(String COLLECTCLASSIFY) {
        this.COLLECTCLASSIFY = COLLECTCLASSIFY;
    }

    public String getDETAILEDADDRESS() {
        return DETAILEDADDRESS;
    }

    public void setDETAILEDADDRESS(String DETAILEDADDRESS) {
        this.DETAILEDADDRESS = DETAILEDADDRESS;
    }

    /**
     * ADDTIME is stored as raw text. Nothing here parses it or checks its format.
     */
    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    /**
     * The coordinates are also strings, and a null means the value was never set. Callers must
     * parse them before using them in map calls.
     */
    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

}
