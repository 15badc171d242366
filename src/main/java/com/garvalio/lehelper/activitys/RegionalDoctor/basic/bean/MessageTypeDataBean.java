package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**消息类型列表查询接口返回实例DataBean**/
public class MessageTypeDataBean {
    public String lastCreateTime;
    public String taskName;
    public String taskType;
    /**
     * The counts sum and unReadNum arrive as strings.
     */
    public String sum;
    public String lastContent;
    public String unReadNum;
}
