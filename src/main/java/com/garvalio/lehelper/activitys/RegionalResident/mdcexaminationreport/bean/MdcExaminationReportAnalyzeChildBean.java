/*
 * Holds a code and a name for one exam item as plain Strings, with no checks, and both stay null
 * until set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean;

/**
 * Description：子类  医生建议
 */

public class MdcExaminationReportAnalyzeChildBean {

    private String peItemCode;
    private String peItemName;

    public String getPeItemCode() {
        return peItemCode;
    }

    public void setPeItemCode(String peItemCode) {
        this.peItemCode = peItemCode;
    }

    public String getPeItemName() {
        return peItemName;
    }

    public void setPeItemName(String peItemName) {
        this.peItemName = peItemName;
    }
}
