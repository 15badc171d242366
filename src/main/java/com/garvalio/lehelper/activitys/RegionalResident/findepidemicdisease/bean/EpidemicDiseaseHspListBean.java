/*
 * A mutable, string-only record of one hospital row: its id, name, grade name, type name,
 * distance, average cost and outpatient count.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

/**
 * A hospital that treats an epidemic disease.
 */
public class EpidemicDiseaseHspListBean {
    /**
     * hspinfoId is the only identifier this bean carries for the hospital.
     */
    private String hspinfoId;
    private String hospitalName;
    private String commConfigUnitgradeName;
    private String commConfigUnittypeName;
    /**
     * distance, avgMoney and outpatientCount are kept as text with no unit or number format fixed
     * here. A caller that needs numbers must parse them and handle text that does not parse.
     */
    private String distance;
    private String avgMoney;
    private String outpatientCount;

    public String getHspinfoId() {
        return hspinfoId;
    }

    public void setHspinfoId(String hspinfoId) {
        this.hspinfoId = hspinfoId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCommConfigUnitgradeName() {
        return commConfigUnitgradeName;
    }

    public void setCommConfigUnitgradeName(String commConfigUnitgradeName) {
        this.commConfigUnitgradeName = commConfigUnitgradeName;
    }

    public String getCommConfigUnittypeName() {
        return commConfigUnittypeName;
    }

    public void setCommConfigUnittypeName(String commConfigUnittypeName) {
        this.commConfigUnittypeName = commConfigUnittypeName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAvgMoney() {
        return avgMoney;
    }

    public void setAvgMoney(String avgMoney) {
        this.avgMoney = avgMoney;
    }

    public String getOutpatientCount() {
        return outpatientCount;
    }

    public void setOutpatientCount(String outpatientCount) {
        this.outpatientCount = outpatientCount;
    }
}
