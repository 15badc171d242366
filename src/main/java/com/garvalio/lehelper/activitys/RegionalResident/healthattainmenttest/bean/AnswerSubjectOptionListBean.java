/*
 * Plain data holder for one answer option of a question, linked back through questionId, with its
 * score kept as a String.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

public class AnswerSubjectOptionListBean {
    public String id;
    public String questionId;
    public String option;
    public String optionContent;//答案内容
    public String userId;
    public String createTime;
    public String optionScore;
}
