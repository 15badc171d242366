/*
 * Holds one page of the news-list response, which NewsListFragment parses and appends to its list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean;

import java.util.List;

public class GetNewsResult {

    public String flag;
    public String err;
    public String sysdate;
    public String totalPage;
    public String totalCount;

    public List<NewsListBean> data;

}
