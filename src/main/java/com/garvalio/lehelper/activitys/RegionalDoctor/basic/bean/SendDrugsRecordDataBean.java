/*
 * Holds one drug sending: the resident it went to, the list of drugs in it, when it was created
 * and its confirmation status, each with its own getter and setter.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * One drug-sending record. Status "0" means the resident has not confirmed it.
 */
public class SendDrugsRecordDataBean {
    private String residentName;
    /**
     * One sending can hold several drugs; the list is null until set.
     */
    private List<SendDrugsRecordDruglistBean> drugList;
    private String createDate;
    /**
     * Status is text, so test it with "0".equals(status) rather than parsing it; that form also
     * copes with a null status.
     */
    private String status;

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public List<SendDrugsRecordDruglistBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<SendDrugsRecordDruglistBean> drugList) {
        this.drugList = drugList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
