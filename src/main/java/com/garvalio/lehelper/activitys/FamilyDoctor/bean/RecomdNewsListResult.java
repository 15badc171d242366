/*
 * Serializable holder of flag, err and sysdate strings with a list of RecomdNewsListBean entries.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class RecomdNewsListResult implements Serializable {
    public String flag;
    public String err;
    public String sysdate;
    public List<RecomdNewsListBean> data;
}
