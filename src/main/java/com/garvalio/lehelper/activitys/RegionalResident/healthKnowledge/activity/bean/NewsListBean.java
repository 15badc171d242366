/*
 * Carries one news item as the list shows it. NewsListFragment passes it to NewsInfoActivity as
 * the TAG_CLASS extra, which needs it to be Serializable. Items built from a tapped banner fill
 * only id, contentUrl and title, so their other fields stay null or zero.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean;

import java.io.Serializable;

/**
 * 资讯列表bean
 */
public class NewsListBean implements Serializable {

    public String id;

    public String typeId;
    //资讯来源名称
    public String hspConfigBaseinfoName;

    public String hspConfigBaseinfoId;
    //标题
    public String title;
    //简介
    public String content;
    //内容url
    public String contentUrl;
    //缩略图片
    public String thumbnailsPicUrl;

    public String picUrl;

    public String createUserId;
    //创建人
    public String createUserName;

    public String createTime;

    public int newsType;

    public int stick;

    public String picTip;

    public long videoLength;

    public long videoSize;

    public String videoUrl;
    //点赞人数
    public int praise;
    // 访问量
    public int hits;
    //收藏人数
    public int collections;
    //评论量
    public int comments;
    //分享量
    public int shares;

    public String source;

    public String htmlContent;

    //是否收藏 0是没，1是有
    public int isCollection;
}
