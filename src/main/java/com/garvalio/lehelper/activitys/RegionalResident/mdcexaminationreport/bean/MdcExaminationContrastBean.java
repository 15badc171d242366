/*
 * Holds one result of a single exam item so that results of the same item can be compared side by
 * side. Each value is a plain String set and read through its getter and setter, with no checks or
 * conversion. Every field stays null until it is set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean;

/**
 * Description：相同项目结果对比
 */

public class MdcExaminationContrastBean {
    private String  peResult;  //体检项结果
    private String  abnormalIndicator;  //异常标识
    private String  peResultDate;  //体检结果时间
    /**
     * Stored apart from peResult, and this class never chooses between the two, so whichever code
     * fills the bean decides which value a view shows.
     */
    private String  printContext;  //条码类  结果值
    private String  units;  //单位


    private String  peItemName;  //日化验类体检项目名称


    public String getPeResult() {
        return peResult;
    }

    public void setPeResult(String peResult) {
        this.peResult = peResult;
    }

    public String getAbnormalIndicator() {
        return abnormalIndicator;
    }

    public void setAbnormalIndicator(String abnormalIndicator) {
        this.abnormalIndicator = abnormalIndicator;
    }

    public String getPeResultDate() {
        return peResultDate;
    }

    public void setPeResultDate(String peResultDate) {
        this.peResultDate = peResultDate;
    }

    public String getPrintContext() {
        return printContext;
    }

    public void setPrintContext(String printContext) {
        this.printContext = printContext;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }


    public String getPeItemName() {
        return peItemName;
    }

    public void setPeItemName(String peItemName) {
        this.peItemName = peItemName;
    }
}
