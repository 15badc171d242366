/*
 * Serializable city entry that also carries transport-system fields (ID, NAME, CODE, SCOPE,
 * CITYID). Two getters apply fallbacks: getCityName returns NAME when CityName is null or empty,
 * and getStatus returns "1" when Status is null or empty. Every other accessor passes its value
 * through unchanged.
 */
package com.garvalio.lehelper.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 城市列表实体类
 */

public class CityEntity implements Serializable {
    private String CityCode;
    private String CityName;
    private String TicketFare;
    private String Status;
    private String IDRules;
    private String AnnualCardPic;
    private String AdvisePic;
    private String Remark;
    /**
     * A string flag; nothing here checks its values.
     */
    private String CustomerTypeEnable;
    /**
     * The int fields read 0 when they were never set.
     */
    private int ID;
    /**
     * 交通系统名称
     */
    private String NAME;
    private String CODE;
    private int SCOPE;
    private int CITYID;

    public String getCustomerTypeEnable() {
        return CustomerTypeEnable;
    }

    public void setCustomerTypeEnable(String customerTypeEnable) {
        CustomerTypeEnable = customerTypeEnable;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    /**
     * Example: CityName "" with NAME "X" gives "X"; if CityName is empty and NAME is null, the
     * result is null.
     */
    public String getCityName() {
        return TextUtils.isEmpty(CityName) ? getNAME() : CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getTicketFare() {
        return TicketFare;
    }

    public void setTicketFare(String ticketFare) {
        TicketFare = ticketFare;
    }

    public String getStatus() {
        // Null, "" and "1" all read as "1" here, while the setter stores whatever it is given, so
        // the raw field can differ from what this getter returns.
        return TextUtils.isEmpty(Status) ? "1" : Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIDRules() {
        return IDRules;
    }

    public void setIDRules(String IDRules) {
        this.IDRules = IDRules;
    }

    public String getAnnualCardPic() {
        return AnnualCardPic;
    }

    public void setAnnualCardPic(String annualCardPic) {
        AnnualCardPic = annualCardPic;
    }

    public String getAdvisePic() {
        return AdvisePic;
    }

    public void setAdvisePic(String advisePic) {
        AdvisePic = advisePic;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public int getSCOPE() {
        return SCOPE;
    }

    public void setSCOPE(int SCOPE) {
        this.SCOPE = SCOPE;
    }

    public int getCITYID() {
        return CITYID;
    }

    public void setCITYID(int CITYID) {
        this.CITYID = CITYID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
