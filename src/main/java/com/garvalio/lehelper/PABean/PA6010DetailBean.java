/*
 * Serializable holder for one account row: customer account id, name, total balance and total
 * transferred-out amount, each kept as the string it was set with, so any arithmetic needs parsing
 * first. Getters and setters read and write the fields directly with no checks, and unset fields
 * stay null.
 */
package com.garvalio.lehelper.PABean;

import java.io.Serializable;

/**
 * One account of the PingAn account query (6010): id, holder and balances.
 */
public class PA6010DetailBean implements Serializable {

    private String CustAcctId;
    private String CustName;
    private String TotalBalance;
    private String TotalTranOutAmount;

    public String getCustAcctId() {
        return CustAcctId;
    }

    public void setCustAcctId(String CustAcctId) {
        this.CustAcctId = CustAcctId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String CustName) {
        this.CustName = CustName;
    }

    public String getTotalBalance() {
        return TotalBalance;
    }

    public void setTotalBalance(String TotalBalance) {
        this.TotalBalance = TotalBalance;
    }

    public String getTotalTranOutAmount() {
        return TotalTranOutAmount;
    }

    public void setTotalTranOutAmount(String TotalTranOutAmount) {
        this.TotalTranOutAmount = TotalTranOutAmount;
    }
}
