/*
 * Serializable data holder describing one self-test type, with image URLs, description, test type,
 * answerCount and seq, all stored as Strings.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.io.Serializable;

public class SelfTestSubjectBean implements Serializable {
    public String typeId;
    public String picUrl;
    public String maxPicUrl;
    public String describe;//测试描述
    public String testType;//答题类型
    public String createTime;
    public String userId;
    public String answerCount;
    public String typeName;
    public String status;
    public String seq;
}
