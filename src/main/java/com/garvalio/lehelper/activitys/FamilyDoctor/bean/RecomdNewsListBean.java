/*
 * Serializable holder of nine public string fields for one news entry, among them picUrl and
 * contentUrl; it has no methods.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class RecomdNewsListBean implements Serializable {
    public String newsType;
    public String title;
    public String videoLength;
    public String source;
    public String picUrl;
    public String contentUrl;
    public String createTime;
    public String comments;
    public String doctorName;
}
