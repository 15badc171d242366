/*
 * One news item, either an article or a video per newsType, with source, title, text, picture,
 * counts of likes, dislikes, hits and comments, and the viewing user's like and collect state. It
 * is Serializable with a fixed serialVersionUID, and toString prints every field on one line.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;

public class NewsInfoBean implements Serializable {
    /**
     * Changing this value makes deserializing instances written under the old value fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6531294344167892807L;
    public long newsId;// 资讯Id
    public String source; // 资讯来源
    public String title; // 资讯标题
    public String content;// 资讯内容
    public int newsType;// 资讯类型 1.文章 2.视频
    public String videoLength;// 视频长度
    public String picUrl;// 图片地址
    public String picTip;// 图片简述
    public int negative;// 踩数量
    public int praise;// 赞数量
    public int currpn;// 是否点赞
    public int ispraise;// 是否点赞 1.该用户赞过/0. 未赞过
    public int hits;// 浏览量
    public int comments;// 评论量
    public long createTime;// 创建时间
    /**
     * Unlike the int ispraise flag this one is a string, so compare it against "1" rather than the
     * number 1.
     */
    public String isCollect;// 该用户是否收藏过 0：否 1：是

    @Override
    public String toString() {
        return "NewsInfoBean [newsId=" + newsId + ", source=" + source + ", title=" + title + ", content=" + content + ", newsType="
                + newsType + ", videoLength=" + videoLength + ", picUrl=" + picUrl + ", picTip=" + picTip + ", negative=" + negative
                + ", praise=" + praise + ", currpn=" + currpn + ", ispraise=" + ispraise + ", hits=" + hits + ", comments=" + comments
                + ", createTime=" + createTime + ", isCollect=" + isCollect + "]";
    }
}
