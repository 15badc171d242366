/*
 * Holds one banner entry shown above the news list. When it is tapped, typeId becomes the news id
 * and skipUrl the content URL, and an empty skipUrl stops the jump.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean;

/**
 * 首页图片推荐列表
 */
public class PicRecomListBean {
    public String id;

    public String typeId;

    public String hspConfigBaseinfoId;
    //跳转的URL
    public String skipUrl;
    //图片位置
    public String seq;

    public String skipNewsId;

    public String isSkip;
    //等于推荐类型
    public String recomType;

    public String picUrl;
    //标题
    public String title;

    public String createTime;

    public String createUserId;

    public String createUserName;

    public String status;
}
