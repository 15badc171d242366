/*
 * Bill page data: a total record count kept as a string, a list of consume entries, and recharge
 * and withdrawal totals. Both totals are boxed Double, so an amount that was never set reads as
 * null rather than 0, and unboxing it throws NullPointerException.
 */
package com.garvalio.lehelper.bean;

import java.util.List;

public class BillBean {
    /**
     * A count held as text; callers must parse it before doing arithmetic.
     */
    private String TotalRecord;
    /**
     * Null until set; no empty list is supplied by default.
     */
    private List<CustomerConsumeEntityBean> CustomerConsumeEntityList;
    private Double RechargeTransactionAmount;
    private Double WithdrawTransactionAmount;

    public String getTotalRecord() {
        return TotalRecord;
    }

    public void setTotalRecord(String TotalRecord) {
        this.TotalRecord = TotalRecord;
    }

    public List<CustomerConsumeEntityBean> getCustomerConsumeEntityList() {
        return CustomerConsumeEntityList;
    }

    public void setCustomerConsumeEntityList(List<CustomerConsumeEntityBean> CustomerConsumeEntityList) {
        this.CustomerConsumeEntityList = CustomerConsumeEntityList;
    }

    public Double getRechargeTransactionAmount() {
        return RechargeTransactionAmount;
    }

    public void setRechargeTransactionAmount(Double RechargeTransactionAmount) {
        this.RechargeTransactionAmount = RechargeTransactionAmount;
    }

    public Double getWithdrawTransactionAmount() {
        return WithdrawTransactionAmount;
    }

    public void setWithdrawTransactionAmount(Double WithdrawTransactionAmount) {
        this.WithdrawTransactionAmount = WithdrawTransactionAmount;
    }
}
