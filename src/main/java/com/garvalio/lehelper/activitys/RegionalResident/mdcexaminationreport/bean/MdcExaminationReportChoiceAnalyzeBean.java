/*
 * Describes one exam record that can be chosen from a list: path, hospital name, peId, peVisitId,
 * authorityId and exam date. All values are Strings passed straight through the getters and
 * setters with no validation, so unset fields stay null.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean;

/**
 * Description：体检检查
 */

public class MdcExaminationReportChoiceAnalyzeBean {

    private String path;  //公共
    private String hspName;  //公共  医院
    private String peId;  //公共  选中时使用
    private String peVisitId;
    private String authorityId;
    /**
     * Stored as text and never parsed here, so its format is whatever the caller sets.
     */
    private String physicalExamDate;//体检时间

    public String getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPeId() {
        return peId;
    }

    public void setPeId(String peId) {
        this.peId = peId;
    }

    public String getPeVisitId() {
        return peVisitId;
    }

    public void setPeVisitId(String peVisitId) {
        this.peVisitId = peVisitId;
    }

    public String getPhysicalExamDate() {
        return physicalExamDate;
    }

    public void setPhysicalExamDate(String physicalExamDate) {
        this.physicalExamDate = physicalExamDate;
    }
}
