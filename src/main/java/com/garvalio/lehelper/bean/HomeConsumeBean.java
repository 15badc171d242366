/*
 * Holds three string fields behind plain getters and setters, with no checks or conversion; an
 * unset field reads back as null.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The latest consume bill shown on the home screen, as the
 * GetLatestBills reply carries it.
 */
public class HomeConsumeBean implements Serializable {
    private String PRODUCTNAME;
    /**
     * The amount is text, not a number, so any formatting or arithmetic on it is left to the
     * caller.
     */
    private String TRANSACTIONAMOUNT;
    private String TRANSACTIONTIME;

    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    public String getTRANSACTIONAMOUNT() {
        return TRANSACTIONAMOUNT;
    }

    public void setTRANSACTIONAMOUNT(String TRANSACTIONAMOUNT) {
        this.TRANSACTIONAMOUNT = TRANSACTIONAMOUNT;
    }

    public String getTRANSACTIONTIME() {
        return TRANSACTIONTIME;
    }

    public void setTRANSACTIONTIME(String TRANSACTIONTIME) {
        this.TRANSACTIONTIME = TRANSACTIONTIME;
    }
}
