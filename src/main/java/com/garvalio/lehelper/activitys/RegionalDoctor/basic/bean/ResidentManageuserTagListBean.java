/*
 * Tag entry with the same three fields as ResidentTagsBean, though this class is not Serializable.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**家签用户标签关系接口实例bean**/
public class ResidentManageuserTagListBean {
    public String isSetting;
    public String tagName;
    public String tagId;
}
