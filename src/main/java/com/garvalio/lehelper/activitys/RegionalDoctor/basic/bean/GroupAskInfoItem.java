/*
 * One group consultation message whose type selects text, picture, audio or mixed content, with up
 * to three picture-tip pairs, audio URL and length, play state, a long creation time and a flag
 * for showing the time above it.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class GroupAskInfoItem {

    public String groupAskId;// 群问诊id
    public String receiveId;// 群问诊接收id
    public String sex;// 性别
    public String communityName;// 小区名
    public String name;// 姓名
    public String userId;// 用户Id
    public String content;// 文本内容
    public int type;// 类型 1.文本信息 2.图片 3.音频 4.图文
    public String picUrl1;// 图片地址1
    public String picTip1;// 图片提示1
    public String picUrl2;// 图片地址2
    public String picTip2;// 图片提示2
    public String picUrl3;// 图片地址3
    public String picTip3;// 图片提示3
    public String audioUrl;// 音频地址
    public int audioTime;// 音频时长
    public int playStatus;// 播放状态 1. 未播放   2. 已播放
    public long createTime;// 创建时间
    /**
     * A display flag rather than message content, yet toString still prints it.
     */
    public boolean isShowTime;// 是否显示时间

    /**
     * Concatenates all nineteen fields into one line; a null string field prints as the word null.
     */
    @Override
    public String toString() {
        return "GroupAskInfoItem [groupAskId=" + groupAskId
                + ", receiveId=" + receiveId + ", sex=" + sex + ", communityName=" + communityName
                + ", name=" + name + ", userId=" + userId + ", content=" + content + ", type=" + type + ", picUrl1=" + picUrl1
                + ", picTip1=" + picTip1 + ", picUrl2=" + picUrl2 + ", picTip2=" + picTip2 + ", picUrl3=" + picUrl3 + ", picTip3=" + picTip3
                + ", audioUrl=" + audioUrl + ", audioTime=" + audioTime + ", playStatus="
                + playStatus
                + ", createTime=" + createTime + ", isShowTime=" + isShowTime + "]";
    }
}
