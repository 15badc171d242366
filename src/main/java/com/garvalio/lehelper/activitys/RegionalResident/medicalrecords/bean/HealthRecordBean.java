/*
 * Groups a record type name with its list of files and a show flag. The flag is read through
 * isShow and written through setShow, so the accessor names drop the "is".
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.util.List;

public class HealthRecordBean {
    private String typeName;
    private boolean isShow;
    /**
     * Null until setFilse runs; getFilse returns this same list, not a copy.
     */
    private List<HealthRecordFileBean> filse;

    public String getTypeName() {
        return typeName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<HealthRecordFileBean> getFilse() {
        return filse;
    }

    public void setFilse(List<HealthRecordFileBean> filse) {
        this.filse = filse;
    }
}
