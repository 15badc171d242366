/*
 * Plain data holder for one test type in an answer-record response, carrying its descriptive
 * String fields and nesting a list of AnswerRecordAnswerListBean entries for that type.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.util.List;

public class AnswerRecordResultListBean {
    public String typeId;
    public String userId;
    public String name;
    public String picUrl;
    public String maxPicUrl;
    public String describe;
    public String createTime;
    public String testType;//答题类型
    public String typeName;
    public String status;
    public String seq;
    public List<AnswerRecordAnswerListBean> answerList;
}
