/*
 * Carries one page of a paged customer-account result: text total and paging markers, the page's
 * account detail rows and a reserved field, with no status or message fields, unlike PA6010Bean.
 */
package com.garvalio.lehelper.PABean;

import java.io.Serializable;
import java.util.List;

public class PA6098Bean implements Serializable{
    private String TotalCount;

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

    public List<PA6098DetailBean> getCustAcctInfo() {
        return CustAcctInfo;
    }

    public void setCustAcctInfo(List<PA6098DetailBean> custAcctInfo) {
        CustAcctInfo = custAcctInfo;
    }

    private String BeginNum;

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String reserve) {
        Reserve = reserve;
    }

    private String LastPage;
    private String RecordNum;
    /**
     * The setter stores the given list reference, so the bean and whoever supplied the list share
     * one list; it stays null until set.
     */
    private List<PA6098DetailBean> CustAcctInfo;
    private String Reserve;
}
