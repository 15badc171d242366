/*
 * Serializable data holder for one finished test, with descriptive String fields, a resultUrl and
 * a list of AttainmentResultAnswerListBean entries; those entries are Serializable too, so the
 * whole object graph can be serialized.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.io.Serializable;
import java.util.List;

public class AttainmentResultanswerBean implements Serializable {
    public String name;//测试名称
    public String typeId;
    public String picUrl;
    public String maxPicUrl;
    public String describe;//测试描述
    public String testType;//答题类型
    public String createTime;
    public String userId;
    public String resultUrl;
    public String typeName;
    public String status;
    public List<AttainmentResultAnswerListBean> answerList;
}
