/*
 * Stores three strings through plain getters and setters without validation; nothing is derived,
 * so each getter returns exactly what was last set, or null.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The latest wallet (capital account) bill shown on the home screen, as the
 * GetLatestBills reply carries it.
 */
public class HomeWalletBean implements Serializable {
    /**
     * The type is free text rather than an enum, so any value set is kept unchanged.
     */
    private String TRANSACTIONTYPE;
    private String TRANSACTIONAMOUNT;
    private String TRANSACTIONTIME;

    public String getTRANSACTIONTYPE() {
        return TRANSACTIONTYPE;
    }

    public void setTRANSACTIONTYPE(String TRANSACTIONTYPE) {
        this.TRANSACTIONTYPE = TRANSACTIONTYPE;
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
