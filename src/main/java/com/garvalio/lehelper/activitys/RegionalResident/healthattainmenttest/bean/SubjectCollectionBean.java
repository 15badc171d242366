/*
 * Serializable data holder for one collected question, with collectId and status and the
 * question's name, content, answer and explanation held flat as Strings rather than nested.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.io.Serializable;

public class SubjectCollectionBean implements Serializable {
    public String collectId;
    public String userId;
    public String status;
    public String createTime;
    public String questionId;
    public String questionName;
    public String questionTypeId;
    public String questionContent;
    public String questionAnswer;
    public String sqe;
    public String answerdescribe;
}
