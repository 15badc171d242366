/*
 * Response envelope with one signing-notice record, an error text and a flag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**签约消息首页接口实例Bean**/
public class NoticeFirstBean {
    public NoticeFirstDataBean data;
    public String err;
    public String flag;
}
