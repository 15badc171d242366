/*
 * Holds one department record as plain mutable fields with paired getters and setters and no
 * logic: nothing is validated, defaulted or derived, so each field is null until its setter runs
 * and each getter returns what was last stored. Two fields hold time beans from the
 * findepidemicdisease package and one holds a DepartmentChildIDBean, all kept by reference, so
 * later changes to those objects show through this bean. Java serialization of an instance
 * succeeds only if those referenced bean types are serializable too.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EffectiveTimeBeginBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EffectiveTimeEndBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized forms fail to read back.
 */
public class DepartmentChildBean implements Serializable{

    /**
     * The begin and end times are separate objects of distinct types; neither is required, so
     * either may be null while the other is set.
     */
    private EffectiveTimeBeginBean effectiveTimeBegin;
    private EffectiveTimeEndBean effectiveTimeEnd;
    /**
     * Every remaining scalar field is a String, so any code, id or number is stored as text
     * exactly as given, empty strings and null included.
     */
    private String address;
    private String assignedPersonDeptId;
    private String assignedPersonName;
    private String comments;
    private String contactPersonDeptId;
    private String contactPersonName;
    private String deptAttrCode;
    private String deptAttrName;
    private String deptName;
    private String healthBureauCode;
    private String hspConfigBaseinfoName;
    /**
     * The key values sit in the nested DepartmentChildIDBean (deptCode and hspConfigBaseinfoId),
     * not here; deptName is on this bean while deptCode exists only on the id object.
     */
    private DepartmentChildIDBean id;
    private String inputCode;
    private String phone;
    private String platfromDeptCode;
    private String platfromDeptName;
    private String seqNo;
    private String socialSecurityBureauCode;
    private String tenantId;

    /**
     * Returns the stored reference itself, not a copy, so a caller that mutates it changes this
     * bean's state.
     */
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
     * May return null, so a caller reading getId().getDeptCode() must check the id first.
     */
    public DepartmentChildIDBean getId() {
        return id;
    }

    /**
     * Stores the given object by reference; passing null clears the key.
     */
    public void setId(DepartmentChildIDBean id) {
        this.id = id;
    }
}
