/*
 * Holds one doctor entry together with the hospital and department it belongs to, all as String
 * fields with plain accessors. No value is derived from another, and unset fields are null.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

public class MySymptomDocListBean {

    /**
     * clinicType is stored as given, and nothing in the class restricts it to a fixed set of
     * values.
     */
    private String clinicType;
    /**
     * The department appears twice, as deptCode with deptName and as hspDeptCode with hspDeptName.
     * The class never reconciles the two pairs, so each must be set on its own.
     */
    private String deptCode;
    private String deptName;
    private String distance;
    private String doctorName;
    private String doctorSex;
    /**
     * The hospital is described by hspAddress, hspCode, hspId and hspName, each stored
     * independently with no consistency check between them.
     */
    private String hspAddress;
    private String hspCode;
    private String hspDeptCode;
    private String hspDeptName;
    private String hspId;
    private String hspName;
    private String hspStaffBaseinfoId;
    /**
     * id is separate from hspId and hspStaffBaseinfoId, and none of the three is computed from
     * another.
     */
    private String id;
    /**
     * leftNum is text, so a caller that compares it as a count must parse it and handle null.
     */
    private String leftNum;
    private String photo;
    /**
     * The field, its getter and its setter all share this spelling, so a rename must change all
     * three together.
     */
    private String positoiontitle;
    private String skill;
    private String synopsis;

    /**
     * hspId's accessors come first in the class, but they work like every other pair: a plain read
     * and a plain write.
     */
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
