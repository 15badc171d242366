/*
 * Pairs an exam department's code with its display name through plain getters and setters. Nothing
 * is validated, so either field stays null until set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean;

/**
 * A department of a physical-exam report.
 */
public class MdcExaminationReportAnalyzeBean {
    private String peDeptCode;
    private String peDeptName;

    public String getPeDeptCode() {
        return peDeptCode;
    }

    public void setPeDeptCode(String peDeptCode) {
        this.peDeptCode = peDeptCode;
    }

    public String getPeDeptName() {
        return peDeptName;
    }

    public void setPeDeptName(String peDeptName) {
        this.peDeptName = peDeptName;
    }
}
