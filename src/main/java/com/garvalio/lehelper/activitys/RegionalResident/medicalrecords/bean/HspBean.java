/*
 * A Serializable holder for a hospital name, hospital id and authority id. All three are null
 * after construction until their setters run, and being Serializable lets the bean go into a
 * Bundle or Intent extra.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.io.Serializable;

public class HspBean implements Serializable {

    private String hspName;
    private String hspId;
    private String authorityId;

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

    public String getHspId() {
        return hspId;
    }

    public void setHspId(String hspId) {
        this.hspId = hspId;
    }

    public String getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

}
