/*
 * Carries one page of a paged result: a total count and paging markers as strings, the page's
 * detail rows, a reserved field, and an integer status with a message.
 */
package com.garvalio.lehelper.PABean;

import java.io.Serializable;
import java.util.List;

public class PA6010Bean implements Serializable {
    /**
     * All paging values are text, so working out the next page from BeginNum, RecordNum and
     * TotalCount needs parsing by the caller.
     */
    private String TotalCount;//总笔数
    /**
     * As an int this reads 0 until set, so an unset status cannot be told apart from a status of
     * 0.
     */
    private int ResponseStatus;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getBeginNum() {
        return BeginNum;
    }

    public void setBeginNum(String beginNum) {
        BeginNum = beginNum;
    }

    public String getLastPage() {
        return LastPage;
    }

    public void setLastPage(String lastPage) {
        LastPage = lastPage;
    }

    public String getRecordNum() {
        return RecordNum;
    }

    public void setRecordNum(String recordNum) {
        RecordNum = recordNum;
    }

    public List<PA6010DetailBean> getAcctMoney() {
        return AcctMoney;
    }

    public void setAcctMoney(List<PA6010DetailBean> acctMoney) {
        AcctMoney = acctMoney;
    }

    private String BeginNum;//启始记录号
    private String LastPage;//最后一页
    private String RecordNum;//本次记录数
    /**
     * Holds the list passed to the setter as the same reference, not a copy, and is null until
     * that setter runs.
     */
    private List<PA6010DetailBean> AcctMoney;

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String reserve) {
        Reserve = reserve;
    }

    private String Reserve;//预留字段

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;
}
