/*
 * A Serializable record of one department. It holds the department's address, phone, contact and
 * assigned-person names and dept ids, attribute code and name, names, bureau codes, input code,
 * sequence number, tenant id and comments. It also holds the start and end of a validity period
 * and a composite key. DepartmentChildAdapter shows getDeptName as the row text and hands the
 * whole bean back through a Bundle with putSerializable, which is why the class is Serializable.
 * Every object-typed field must itself be Serializable, or writing a bean with that field set
 * throws NotSerializableException.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EffectiveTimeBeginBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EffectiveTimeEndBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it, and data serialized earlier then fails to read back.
 */
public class DepartmentChildBean implements Serializable {

    private String address;

    private String assignedPersonDeptId;

    private String assignedPersonName;
    /**
     * Start and end of the validity period, each a separate object; either stays null when not
     * set.
     */
    private EffectiveTimeBeginBean effectiveTimeBegin;
    private EffectiveTimeEndBean effectiveTimeEnd;

    /**
     * Composite key made of the department code and the hsp config baseinfo id.
     */
    private DepartmentChildIDBean id;

    private String comments;

    private String contactPersonDeptId;

    private String contactPersonName;

    private String deptAttrCode;

    private String deptAttrName;

    private String deptName;

    private String healthBureauCode;

    private String hspConfigBaseinfoName;

    private String inputCode;

    private String phone;

    /**
     * The field name is spelled platfrom, and its getter and setter follow the same spelling, so
     * renaming one means renaming all three.
     */
    private String platfromDeptCode;

    private String platfromDeptName;

    /**
     * Kept as a String, so any ordering on it is textual: "10" sorts before "9".
     */
    private String seqNo;

    private String socialSecurityBureauCode;

    private String tenantId;

    public EffectiveTimeBeginBean getEffectiveTimeBegin() {
        return effectiveTimeBegin;
    }

    public void setEffectiveTimeBegin(EffectiveTimeBeginBean effectiveTimeBegin) {
        this.effectiveTimeBegin = effectiveTimeBegin;
    }

    public EffectiveTimeEndBean getEffectiveTimeEnd() {
        return effectiveTimeEnd;
    }

    public void setEffectiveTimeEnd(EffectiveTimeEndBean effectiveTimeEnd) {
        this.effectiveTimeEnd = effectiveTimeEnd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAssignedPersonDeptId() {
        return assignedPersonDeptId;
    }

    public void setAssignedPersonDeptId(String assignedPersonDeptId) {
        this.assignedPersonDeptId = assignedPersonDeptId;
    }

    public String getAssignedPersonName() {
        return assignedPersonName;
    }

    public void setAssignedPersonName(String assignedPersonName) {
        this.assignedPersonName = assignedPersonName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getContactPersonDeptId() {
        return contactPersonDeptId;
    }

    public void setContactPersonDeptId(String contactPersonDeptId) {
        this.contactPersonDeptId = contactPersonDeptId;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getDeptAttrCode() {
        return deptAttrCode;
    }

    public void setDeptAttrCode(String deptAttrCode) {
        this.deptAttrCode = deptAttrCode;
    }

    public String getDeptAttrName() {
        return deptAttrName;
    }

    public void setDeptAttrName(String deptAttrName) {
        this.deptAttrName = deptAttrName;
    }

    /**
     * This value becomes the visible row text in DepartmentChildAdapter.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHealthBureauCode() {
        return healthBureauCode;
    }

    public void setHealthBureauCode(String healthBureauCode) {
        this.healthBureauCode = healthBureauCode;
    }

    public String getHspConfigBaseinfoName() {
        return hspConfigBaseinfoName;
    }

    public void setHspConfigBaseinfoName(String hspConfigBaseinfoName) {
        this.hspConfigBaseinfoName = hspConfigBaseinfoName;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatfromDeptCode() {
        return platfromDeptCode;
    }

    public void setPlatfromDeptCode(String platfromDeptCode) {
        this.platfromDeptCode = platfromDeptCode;
    }

    public String getPlatfromDeptName() {
        return platfromDeptName;
    }

    public void setPlatfromDeptName(String platfromDeptName) {
        this.platfromDeptName = platfromDeptName;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getSocialSecurityBureauCode() {
        return socialSecurityBureauCode;
    }

    public void setSocialSecurityBureauCode(String socialSecurityBureauCode) {
        this.socialSecurityBureauCode = socialSecurityBureauCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the stored key object itself, so changes made through it alter this bean.
     */
    public DepartmentChildIDBean getId() {
        return id;
    }

    public void setId(DepartmentChildIDBean id) {
        this.id = id;
    }
}
