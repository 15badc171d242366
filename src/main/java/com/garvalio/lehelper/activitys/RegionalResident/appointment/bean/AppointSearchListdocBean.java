/*
 * A mutable, string-only record of one doctor search result. It holds identifiers, the doctor's
 * name and sex, hospital and department codes and names, a title, skill and synopsis. It has no
 * logic: each getter returns what its setter last stored, or null before that.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * A doctor found by the booking search.
 */
public class AppointSearchListdocBean {
    /**
     * id and hspStaffBaseinfoId are two separate identifiers. Nothing here ties them together, so
     * they can differ, and a caller must pick the one it needs.
     */
    private String id;
    /**
     * deptCode and hspDeptCode are stored independently, and no mapping between them is enforced
     * here.
     */
    private String deptCode;
    private String doctorName;
    private String doctorSex;
    private String hspCode;
    private String hspDeptCode;
    private String hspDeptName;
    private String hspName;
    private String hspStaffBaseinfoId;
    /**
     * The field, getter and setter all use the spelling positoiontitle, so anything that maps this
     * bean by property name must match it.
     */
    private String positoiontitle;
    /**
     * skill and synopsis are stored as given, with no length limit or trimming.
     */
    private String skill;
    private String synopsis;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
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
