/*
 * Serializable response wrapper with a ret code, a message and the list of SubjectCollectionBean
 * collected questions.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectCollectionResult implements Serializable {
    public int ret;
    public String msg;
    public List<SubjectCollectionBean> collectsList;
}
