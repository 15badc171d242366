/*
 * Front-page notice record with title, text, up to three picture-tip pairs, audio URL and length,
 * read count, doctor id and time.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**签约消息首页接口实例DataBean**/
public class NoticeFirstDataBean {
    public String content;
    public String title;
    public String pic3;
    public String tip1;
    public String tip2;
    public String readCount;
    public String notifyId;
    public String pic1;
    public String doctorId;
    public String tip3;
    public String audioTime;
    public String audioUrl;
    public String createTime;
    public String pic2;
}
