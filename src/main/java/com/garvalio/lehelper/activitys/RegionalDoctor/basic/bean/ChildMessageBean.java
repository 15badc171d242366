/*
 * Paged message-list response carrying a flag, error text, server date, the records and
 * string-typed totals.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**消息列表查询接口返回实例**/
public class ChildMessageBean {
    public String flag;
    public String totalCount;
    public List<ChildMessageDataBean> data;
    public String totalPage;
    public String sysdate;
    public String err;
}
