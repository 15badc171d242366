package com.garvalio.lehelper.activitys.FamilyDoctor.event;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;

import java.util.List;

/**
 * Posted when the label editor closes, with the labels chosen there.
 */
public class ResidentTagsEvent {
    public List<ResidentTagsBean> tags;
}
