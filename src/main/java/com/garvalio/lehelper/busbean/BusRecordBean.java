package com.garvalio.lehelper.busbean;

import java.io.Serializable;

/**
 * One bus ride charged to the customer: its number, line, amount in cents, time and pay state.
 */
public class BusRecordBean implements Serializable {
    private String TransactionNumber;
    private String ProductName;
    private String TransactionAmount;
    private String TransactionTime;
    private String PayState;

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public String getPayState() {
        return PayState;
    }
}
