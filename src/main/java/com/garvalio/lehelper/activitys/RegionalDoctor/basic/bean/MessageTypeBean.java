package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**消息类型列表查询接口返回实例**/
public class MessageTypeBean {
    /**
     * Like ChildMessageBean but without the paging totals.
     */
    public String sysdate;
    public List<MessageTypeDataBean> data;
    public String flag;
    public String err;
}
