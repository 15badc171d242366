/*
 * Carries the values for one queried exam record: path, hospital name, region code (authorityId),
 * peId, peVisitId and exam date. Every member is a String that the getters and setters pass
 * straight through, with no checks, so a field stays null until it is set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean;

/**
 * Description：查询类体检
 */

public class MdcExaminationReportQueryBean {

    private String path;  //公共
    private String hspName;  //公共  医院
    private String authorityId;//公共 区域代码
    private String peId;
    private String peVisitId;
    /**
     * Kept as text with no parsing, so callers cannot rely on any date format from this class.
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
