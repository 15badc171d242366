/*
 * A Serializable record of one self-kept medical visit: its id, the owner's user baseinfo id,
 * clinic date, hospital, department, type, diagnosis name and discharge date. It also carries an
 * isChecked selection flag. Dates are plain strings, so their format is whatever the code that
 * fills them uses. SelfMedicalInfo keeps one instance as the folder currently being worked on.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.io.Serializable;

public class SelfMedicalFolder implements Serializable {
    private String id;
    private String securityUserBaseinfoId;
    private String clinicDate;
    private String hospital;
    private String dept;
    private String type;
    private String diagnoseName;
    private String outDate;

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    /**
     * Defaults to false, and it is serialized along with the record because it is not transient.
     */
    private boolean isChecked;

    /**
     * Leaves every field null and isChecked false, for filling in through setters.
     */
    public SelfMedicalFolder() {

    }

    /**
     * Sets seven fields; outDate stays null and isChecked stays false until their setters run.
     */
    public SelfMedicalFolder(String id, String securityUserBaseinfoId, String clinicDate, String hospital, String dept, String type, String diagnoseName) {
        this.id = id;
        this.securityUserBaseinfoId = securityUserBaseinfoId;
        this.clinicDate = clinicDate;
        this.hospital = hospital;
        this.dept = dept;
        this.type = type;
        this.diagnoseName = diagnoseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecurityUserBaseinfoId() {
        return securityUserBaseinfoId;
    }

    public void setSecurityUserBaseinfoId(String securityUserBaseinfoId) {
        this.securityUserBaseinfoId = securityUserBaseinfoId;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiagnoseName() {
        return diagnoseName;
    }

    public void setDiagnoseName(String diagnoseName) {
        this.diagnoseName = diagnoseName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
