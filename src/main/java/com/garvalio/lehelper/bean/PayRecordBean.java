/*
 * Seven fields of one record with plain accessors: id and pay type are ints that default to 0, the
 * rest are strings that stay null until set.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One bill payment record.
 */
public class PayRecordBean implements Serializable {

    private int ID;
    /**
     * Pay type is a bare int code; no constants or checks here give its values a meaning.
     */
    private int PAYTYPE;
    private String BILLKEY;
    private String CONTRACTNO;
    /**
     * Amount is kept as text, so formatting and arithmetic fall to the caller.
     */
    private String PAYAMOUNT;
    private String ADDTIME;
    /**
     * Add and update time are separate strings; nothing orders or compares them.
     */
    private String UPDATETIME;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPAYTYPE() {
        return PAYTYPE;
    }

    public void setPAYTYPE(int PAYTYPE) {
        this.PAYTYPE = PAYTYPE;
    }

    public String getBILLKEY() {
        return BILLKEY;
    }

    public void setBILLKEY(String BILLKEY) {
        this.BILLKEY = BILLKEY;
    }

    public String getCONTRACTNO() {
        return CONTRACTNO;
    }

    public void setCONTRACTNO(String CONTRACTNO) {
        this.CONTRACTNO = CONTRACTNO;
    }

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    public void setPAYAMOUNT(String PAYAMOUNT) {
        this.PAYAMOUNT = PAYAMOUNT;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }
}
