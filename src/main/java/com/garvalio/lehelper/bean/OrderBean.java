package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * An order to pay (bill or ticket), as the order services reply it and the pay screens pass it on.
 */
public class OrderBean implements Serializable {

    private String TradeNo;
    private String BillNo;
    private String BillKey;
    private String CompanyId;
    private String ContractNo;
    private String PayAmount;
    private String TicketPrice;
    private boolean FreeCodeUsed;

    public OrderBean() {
    }

    /** an order to pay by its number and amount: the number serves as trade and bill number, the amount as price */
    public OrderBean(String orderNo, String amount) {
        this.TradeNo = orderNo;
        this.BillNo = orderNo;
        this.TicketPrice = amount;
        this.PayAmount = amount;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public String getBillKey() {
        return BillKey;
    }

    public void setBillKey(String BillKey) {
        this.BillKey = BillKey;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String ContractNo) {
        this.ContractNo = ContractNo;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String PayAmount) {
        this.PayAmount = PayAmount;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String TicketPrice) {
        this.TicketPrice = TicketPrice;
    }

    public boolean isFreeCodeUsed() {
        return FreeCodeUsed;
    }

    public void setFreeCodeUsed(boolean FreeCodeUsed) {
        this.FreeCodeUsed = FreeCodeUsed;
    }
}
