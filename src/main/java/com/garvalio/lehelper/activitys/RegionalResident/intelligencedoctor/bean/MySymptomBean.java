/*
 * Wraps a two-level list: the outer list holds inner lists of MySymptomDataBean entries. It stays
 * null until it is set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

import java.util.List;

public class MySymptomBean {

    private List<List<MySymptomDataBean>> data;

    public List<List<MySymptomDataBean>> getData() {
        return data;
    }

    public void setData(List<List<MySymptomDataBean>> data) {
        this.data = data;
    }
}
