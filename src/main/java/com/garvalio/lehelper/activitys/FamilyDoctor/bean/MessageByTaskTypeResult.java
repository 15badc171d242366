/*
 * Reply envelope: flag, err and sysdate strings with data holding a list of ChildMessageDataBean
 * messages, one per row.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ChildMessageDataBean;

import java.io.Serializable;
import java.util.List;

public class MessageByTaskTypeResult implements Serializable {
    public String flag;
    public String err;
    public String sysdate;
    public List<ChildMessageDataBean> data;
}
