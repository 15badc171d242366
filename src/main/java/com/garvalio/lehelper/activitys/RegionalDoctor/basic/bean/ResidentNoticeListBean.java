/*
 * Response envelope with one notice detail record, an error text and a flag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ResidentNoticeListBean {
    public ResidentNoticeListDataBean data;
    public String err;
    public String flag;
}
