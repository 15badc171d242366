/*
 * Response wrapper holding an int ret code, a message and the question list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.util.List;

public class AnswerSubjectResult {
    public int ret;
    public String msg;
    public List<AnswerSbujectQuestionBean> questionList;
}
