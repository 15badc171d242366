/*
 * Wraps a channel-list response as a flag, sysdate, an error string and the list of channels.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean;

import java.util.List;

public class NewsChanneleBeanResult {

    public String flag;
    public String sysdate;
    public String err;
    public List<NewsChanneleBean> data;

}
