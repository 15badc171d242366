/*
 * One row of the all-records list, held as plain strings. In MedicalRecordsAllActivity a row is
 * either parsed from a reply entry or built by toRecord from an own folder.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

/**
 * A medical record of the list of all records.
 */
public class MedicalRecordAllInfo {
    /**
     * From a reply this is whatever the server sends; toRecord only ever writes 住院 or 门诊.
     */
    private String type;
    private String hspName;
    private String department;
    private String diagnose;
    private String clinicDate;
    private String outDate;
    /**
     * A string flag: "0" for hospital rows and "1" for own rows, set in MedicalRecordsAllActivity
     * after parsing or in toRecord.
     */
    private String isSelf;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }
}
