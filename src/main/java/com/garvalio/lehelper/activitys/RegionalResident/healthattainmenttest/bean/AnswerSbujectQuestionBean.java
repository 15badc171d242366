/*
 * Plain data holder for one question: its name, content, answer and explanation as Strings, plus a
 * nested list of AnswerSubjectOptionListBean options and a collectId field; it has no behaviour.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.util.List;

public class AnswerSbujectQuestionBean {
    public String questionId;
    public String userId;
    public String questionTypeId;
    public String questionName;//题目名称
    public String questionContent;//题目内容
    public String questionAnswer;//题目答案
    public String answerDescribe;//答案解析
    public String picUrl;
    public String status;//状态
    public String createTime;
    public String sqe;
    public List<AnswerSubjectOptionListBean> optionList;
    public String collectId;
}
