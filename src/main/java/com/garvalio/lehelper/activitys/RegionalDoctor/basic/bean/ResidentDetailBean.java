/*
 * Response envelope with one signed resident's detail record, a flag and error text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**开通家签居民信息查询 接口实例 bean**/
public class ResidentDetailBean {
    public SignResidentDetailDataBean data;
    public String flag;
    public String err;
}
