package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 保存随访 接口实例 bean: data (the saved record, named the way the sign confirmation needs it)
 * plus flag and err.
 */
public class SubmitFollowupBean {
    public String flag;
    public SubmitFollowupDataBean data;
    public String err;

    public static class SubmitFollowupDataBean {
        public String id;
        public String tableName;
        public String columName;
        public String serviceName;
        public String signDate;
    }
}
