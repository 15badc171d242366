/*
 * Response envelope with a list of notice summaries, an error text and a flag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

public class ResidentNoticeListBeans {
    public List<ResidentNoticeListDataBeans> data;
    public String err;
    public String flag;
}
