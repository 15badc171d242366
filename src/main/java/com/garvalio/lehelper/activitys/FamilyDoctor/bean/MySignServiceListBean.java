/*
 * Serializable holder of message, daleiName, a flagData boolean and a list of
 * SignCompleteRecordListBean records; it has no behaviour.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class MySignServiceListBean implements Serializable {
    public String message;
    public String daleiName;
    public boolean flagData;
    public List<SignCompleteRecordListBean> records;
}
