/*
 * Holds one entry of a doctor list as nineteen String fields with plain getters and setters and no
 * logic; each value is null until set and is returned unchanged. It combines the doctor's own
 * details with the hospital and department they belong to. It does not implement Serializable.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * 我的诊疗医生列表bean
 */
public class MySymptomDocListBean {
    /**
     * Hospital identity appears in three forms, hspId, hspCode and hspName, each set
     * independently; nothing here keeps them consistent.
     */
    private String hspId;
    private String clinicType;
    /**
     * Two department pairs exist, deptCode/deptName and hspDeptCode/hspDeptName; they are separate
     * fields and the bean never links or copies one into the other.
     */
    private String deptCode;
    private String deptName;
    /**
     * Any numeric use of distance or leftNum requires parsing the String first, handling null and
     * non-numeric text at the caller.
     */
    private String distance;
    private String doctorName;
    private String doctorSex;
    private String hspAddress;
    private String hspCode;
    private String hspDeptCode;
    private String hspDeptName;
    private String hspName;
    /**
     * hspStaffBaseinfoId and id are stored separately and neither is derived from the other.
     */
    private String hspStaffBaseinfoId;
    private String id;
    private String leftNum;
    /**
     * photo is stored as given; the bean neither loads nor checks it.
     */
    private String photo;
    /**
     * The field keeps the spelling positoiontitle and its accessors follow it, so callers use
     * getPositoiontitle.
     */
    private String positoiontitle;
    private String skill;
    /**
     * skill and synopsis are free text with no length limit imposed here.
     */
    private String synopsis;

    public String getHspId() {
        return hspId;
    }

    public void setHspId(String hspId) {
        this.hspId = hspId;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
    }

    public String getHspAddress() {
        return hspAddress;
    }

    public void setHspAddress(String hspAddress) {
        this.hspAddress = hspAddress;
    }

    public String getHspCode() {
        return hspCode;
    }

    public void setHspCode(String hspCode) {
        this.hspCode = hspCode;
    }

    public String getHspDeptCode() {
        return hspDeptCode;
    }

    public void setHspDeptCode(String hspDeptCode) {
        this.hspDeptCode = hspDeptCode;
    }

    public String getHspDeptName() {
        return hspDeptName;
    }

    public void setHspDeptName(String hspDeptName) {
        this.hspDeptName = hspDeptName;
    }

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

    public String getHspStaffBaseinfoId() {
        return hspStaffBaseinfoId;
    }

    public void setHspStaffBaseinfoId(String hspStaffBaseinfoId) {
        this.hspStaffBaseinfoId = hspStaffBaseinfoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPositoiontitle() {
        return positoiontitle;
    }

    public void setPositoiontitle(String positoiontitle) {
        this.positoiontitle = positoiontitle;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
