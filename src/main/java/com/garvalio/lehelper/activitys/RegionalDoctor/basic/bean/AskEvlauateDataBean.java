/*
 * Single evaluation record with its author, time, score and text, keyed by review and ask ids.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class AskEvlauateDataBean {
    public String userId;
    public String userName;
    public String createTime;
    public String comprehensiveScore;
    public String content;
    public String reviewsId;
    public String askId;
}
