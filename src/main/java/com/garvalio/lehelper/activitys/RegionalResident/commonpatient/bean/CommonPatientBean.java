/*
 * A mutable record of one common patient, with every field a String. It implements Serializable,
 * so a whole bean can be put into an Intent extra or a Bundle. It declares no serialVersionUID, so
 * the runtime derives one from the class shape, and changing fields makes earlier serialized forms
 * unreadable.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean;

import java.io.Serializable;

/**
 * A common patient of the user.
 */
public class CommonPatientBean implements Serializable {
    /**
     * id, userId and securityUserBaseinfoId are three separate identifiers, and nothing here links
     * or checks them.
     */
    private String id;
    private String userId;
    private String securityUserBaseinfoId;
    private String name;
    private String idNo;
    private String sexName;
    private String mobelPhone;
    /**
     * PatientAdapter shows relationshipName as the relation column.
     */
    private String relationshipName;
    private String paramValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSecurityUserBaseinfoId() {
        return securityUserBaseinfoId;
    }

    public void setSecurityUserBaseinfoId(String securityUserBaseinfoId) {
        this.securityUserBaseinfoId = securityUserBaseinfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getMobelPhone() {
        return mobelPhone;
    }

    public void setMobelPhone(String mobelPhone) {
        this.mobelPhone = mobelPhone;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
