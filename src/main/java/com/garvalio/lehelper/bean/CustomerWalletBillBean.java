/*
 * Fourteen public fields that are set through setters only. There are no getters, so code that
 * reads the values uses the fields directly. TransactionAmount and Total are Strings here, and
 * PageIndex and PageSize are ints that start at 0.
 */
package com.garvalio.lehelper.bean;

/**
 * Request body of GetCustomerWalletBillList (signed: public fields).
 */
public class CustomerWalletBillBean extends LehelperBean {

    public String CustomerID;
    public String CustomerName;
    public String TransactionNumber;
    public String TransactionAmount;
    public String TransactionDateStart;
    public String TransactionDateEnd;
    public String TransactionType;
    public String ReciprocalAccount;
    public String ProductName;
    public String Total;
    public int PageIndex;
    public int PageSize;
    public String SortField;
    public String Desc;

    /**
     * Each setter parameter has the same name as its field, so the this. prefix is required;
     * without it the parameter would be assigned to itself and the field would stay null.
     */
    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setTransactionNumber(String TransactionNumber) {
        this.TransactionNumber = TransactionNumber;
    }

    public void setTransactionAmount(String TransactionAmount) {
        this.TransactionAmount = TransactionAmount;
    }

    public void setTransactionDateStart(String TransactionDateStart) {
        this.TransactionDateStart = TransactionDateStart;
    }

    public void setTransactionDateEnd(String TransactionDateEnd) {
        this.TransactionDateEnd = TransactionDateEnd;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public void setReciprocalAccount(String ReciprocalAccount) {
        this.ReciprocalAccount = ReciprocalAccount;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    /**
     * Paging values are ints, so an unset page index or size stays 0.
     */
    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setSortField(String SortField) {
        this.SortField = SortField;
    }

    /**
     * Desc is free text; no fixed set of values is enforced here.
     */
    public void setDesc(String Desc) {
        this.Desc = Desc;
    }
}
