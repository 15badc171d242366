/*
 * Pairs a group name with the list of NewsChanneleBean channels that belong to that group.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.model;

import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsChanneleBean;

import java.util.ArrayList;

/** 栏目分组model */
public class NewsChannelGroup {
	public String name; // 分组名称
	public ArrayList<NewsChanneleBean> channels; // 栏目列表

}
