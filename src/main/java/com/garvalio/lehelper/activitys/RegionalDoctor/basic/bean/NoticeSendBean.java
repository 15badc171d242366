/*
 * Response envelope wrapping one sent-notice record, an error text and a flag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**医生发送姓名消息接口 接口实例Bean**/
public class NoticeSendBean {

    public NoticeSendDataBean data;
    public String err;
    public String flag;

}
