/*
 * Read-only Serializable bean of ten private strings, each reachable only through its getter; with
 * no setter or constructor taking values, the fields stay null unless code that writes fields
 * directly, such as reflection, fills them.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class RelativeListBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
    private String validationFlag;

    public String getValidationFlag() {
        return validationFlag;
    }
    private String name;

    public String getName() {
        return name;
    }
    private String relationName;

    public String getRelationName() {
        return relationName;
    }
    private String idNo;

    public String getIdNo() {
        return idNo;
    }
    /**
     * The phone fields form a second group beside name, relationName and idNo; each getter returns
     * its field as stored, null when unset.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }
    private String phoneName;

    public String getPhoneName() {
        return phoneName;
    }
    private String phoneIdNo;

    public String getPhoneIdNo() {
        return phoneIdNo;
    }
    private String phoneCommConfigSexName;

    public String getPhoneCommConfigSexName() {
        return phoneCommConfigSexName;
    }
    private String phoneMobileTel;

    public String getPhoneMobileTel() {
        return phoneMobileTel;
    }
}
