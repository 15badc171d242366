package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One sign-up application row. Status is "0" unconfirmed, "1" confirmed, "2" rejected, "3" cancelled.
 */
public class SignApplyDataBean {
    public String applyId;
    public String name;
    public String sexName;
    public String idNo;
    public String photoUrl;
    public String status;
}
