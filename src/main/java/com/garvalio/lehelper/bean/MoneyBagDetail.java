/*
 * Four string fields with plain accessors, none converted or checked, so type, amount, date and
 * remark reach the caller exactly as stored.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One entry of the online account's history.
 */
public class MoneyBagDetail implements Serializable {

    private String TransactionType;
    /**
     * Amount is a String; its sign and decimal format are whatever was set, and nothing here
     * parses them.
     */
    private String TransactionAmount;
    private String TransactionDate;
    /**
     * Remark stays null when never set.
     */
    private String Remark;

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String TransactionAmount) {
        this.TransactionAmount = TransactionAmount;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
