/*
 * Query filter of nineteen public fields, each with a getter and setter and no logic. The update,
 * transaction and pay time ranges are each split into a Begin/End string pair, and paging uses
 * PageIndex and PageSize.
 */
package com.garvalio.lehelper.bean;

/**
 * Query of the bus rides charged to a customer (CustomerProductService/GetCustomerConsumptionListInfo);
 * empty filters match everything. Signed with CommonUtils.signBean.
 */
public class CustomerConsumptionBean extends LehelperBean {
    public String CustomerID;
    public String PayState;
    /**
     * PageSize and PageIndex are primitive ints, so a query built without setting them carries 0
     * for both instead of being absent.
     */
    public int PageSize;
    public int PageIndex;
    /**
     * Desc is a String, not a boolean, so its accepted values are not fixed by this class.
     */
    public String Desc;
    public String CardNum;
    public String OrderNumber;
    /**
     * The begin and end of each time range are separate strings; nothing here checks their format
     * or that begin comes before end.
     */
    public String UpdateTimeBegin;
    public String UpdateTimeEnd;
    public String TransactionNumber;
    /**
     * TransactionAmount is a float, unlike the String filters: it can never be null, reads 0.0
     * when unset, and stores decimals only approximately, e.g. 0.1f holds 0.100000001490116...
     */
    public float TransactionAmount;
    public String TransactionTimeBegin;
    public String TransactionTimeEnd;
    /**
     * ServiceType and ProductName are plain strings with no fixed set of values in this class.
     */
    public String ServiceType;
    public String ProductName;
    public String PayTimeBegin;
    public String PayTimeEnd;
    /**
     * Total is an int in this query and starts at 0; this class neither fills nor reads it.
     */
    public int Total;
    /**
     * SortField is free text; nothing here ties its value to a field of this class.
     */
    public String SortField;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        this.CustomerID = customerID;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        this.PayState = payState;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        this.Desc = desc;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        this.CardNum = cardNum;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.OrderNumber = orderNumber;
    }

    public String getUpdateTimeBegin() {
        return UpdateTimeBegin;
    }

    public void setUpdateTimeBegin(String updateTimeBegin) {
        this.UpdateTimeBegin = updateTimeBegin;
    }

    public String getUpdateTimeEnd() {
        return UpdateTimeEnd;
    }

    public void setUpdateTimeEnd(String updateTimeEnd) {
        this.UpdateTimeEnd = updateTimeEnd;
    }

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.TransactionNumber = transactionNumber;
    }

    public float getTransactionAmount() {
        return TransactionAmount;
    }

    /**
     * The setter takes a float as well, so a caller holding a String amount must parse it first.
     */
    public void setTransactionAmount(float transactionAmount) {
        this.TransactionAmount = transactionAmount;
    }

    public String getTransactionTimeBegin() {
        return TransactionTimeBegin;
    }

    public void setTransactionTimeBegin(String transactionTimeBegin) {
        this.TransactionTimeBegin = transactionTimeBegin;
    }

    public String getTransactionTimeEnd() {
        return TransactionTimeEnd;
    }

    public void setTransactionTimeEnd(String transactionTimeEnd) {
        this.TransactionTimeEnd = transactionTimeEnd;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        this.ServiceType = serviceType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getPayTimeBegin() {
        return PayTimeBegin;
    }

    public void setPayTimeBegin(String payTimeBegin) {
        this.PayTimeBegin = payTimeBegin;
    }

    public String getPayTimeEnd() {
        return PayTimeEnd;
    }

    public void setPayTimeEnd(String payTimeEnd) {
        this.PayTimeEnd = payTimeEnd;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        this.Total = total;
    }

    public String getSortField() {
        return SortField;
    }

    public void setSortField(String sortField) {
        this.SortField = sortField;
    }
}
