/*
 * Holds four institution strings with getters only. With no setters or constructor, the fields get
 * values only through reflection, such as deserialization, and stay null otherwise.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard.bean;

import java.io.Serializable;

/**
 * A medical institution that accepts the resident health card (HealthCard/GetHealthCardHosInfo).
 */
public class MedicalInstitutionBean implements Serializable {
    private String HosName;
    private String HosAddress;
    private String HosPhone;
    private String HosLevel;

    public String getHosName() {
        return HosName;
    }

    public String getHosAddress() {
        return HosAddress;
    }

    public String getHosPhone() {
        return HosPhone;
    }

    public String getHosLevel() {
        return HosLevel;
    }
}
