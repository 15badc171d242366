/*
 * Groups two lists of the same tag type, one for the resident and one for the family.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.model;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;

import java.util.ArrayList;

/**
 * 居民/家庭标签
 */
public class ResidentTagGroup {
    public ArrayList<ResidentTagsBean> residentTags;   // 居民标签
    public ArrayList<ResidentTagsBean> familyTags;     // 家庭标签

}
