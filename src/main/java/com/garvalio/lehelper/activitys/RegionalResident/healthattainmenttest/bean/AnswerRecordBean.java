/*
 * Plain holder pairing a question id with the option chosen for it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

public class AnswerRecordBean {
    public String questionId;
    public String option;
}
