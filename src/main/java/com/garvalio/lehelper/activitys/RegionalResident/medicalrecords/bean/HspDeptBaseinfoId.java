/*
 * A composite key of department code and hsp config baseinfo id with value equality: equals and
 * hashCode both use exactly these two fields. That lets it serve as a HashMap key or Set element.
 * Both fields are mutable, so changing one after the key is inside a hash-based collection leaves
 * the entry in the wrong bucket, and lookups miss it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.io.Serializable;

public class HspDeptBaseinfoId implements Serializable {
    private String deptCode;
    private String hspConfigBaseinfoId;

    public HspDeptBaseinfoId() {
    }

    public HspDeptBaseinfoId(String deptCode, String hspConfigBaseinfoId) {
        this.deptCode = deptCode;
        this.hspConfigBaseinfoId = hspConfigBaseinfoId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getHspConfigBaseinfoId() {
        return hspConfigBaseinfoId;
    }

    public void setHspConfigBaseinfoId(String hspConfigBaseinfoId) {
        this.hspConfigBaseinfoId = hspConfigBaseinfoId;
    }

    @Override
    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        // instanceof also admits subclasses, so a subclass instance with the same two values
        // counts as equal.
        if (!(other instanceof HspDeptBaseinfoId)) return false;
        HspDeptBaseinfoId castOther = (HspDeptBaseinfoId) other;

        // Each field is compared null-safely: it matches when both sides are null or both are
        // non-null and equal. For example, deptCode null versus "A" gives false, and null versus
        // null passes on to the second field.
        return ((this.getDeptCode() == castOther.getDeptCode()) || (this
                .getDeptCode() != null
                && castOther.getDeptCode() != null && this.getDeptCode()
                .equals(castOther.getDeptCode())))
                && ((this.getHspConfigBaseinfoId() == castOther
                .getHspConfigBaseinfoId()) || (this
                .getHspConfigBaseinfoId() != null
                && castOther.getHspConfigBaseinfoId() != null && this
                .getHspConfigBaseinfoId().equals(
                        castOther.getHspConfigBaseinfoId())));
    }

    @Override
    public int hashCode() {
        // Uses the 17/37 accumulation, with a null field adding 0. For example, both fields null
        // gives 37*17+0 = 629, then 37*629+0 = 23273. Equal keys therefore always get equal
        // hashes.
        int result = 17;

        result = 37
                * result
                + (getDeptCode() == null ? 0 : this.getDeptCode().hashCode());
        result = 37
                * result
                + (getHspConfigBaseinfoId() == null ? 0 : this
                .getHspConfigBaseinfoId().hashCode());
        return result;
    }
}
