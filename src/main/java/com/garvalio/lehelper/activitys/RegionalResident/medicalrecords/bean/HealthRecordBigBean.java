/*
 * A public-field group of child records under a code value and code name, with an isshow flag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordBigBean {
    public String codeValue;
    public String codeName;
    /**
     * Starts as an empty list, so callers can add to it without checking for null.
     */
    public List<HealthRecordChildBean> file = new ArrayList();
    public boolean isshow;
}
