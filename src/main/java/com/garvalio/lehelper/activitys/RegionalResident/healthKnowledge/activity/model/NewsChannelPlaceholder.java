package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.model;

/**
 * 占位
 */
public class NewsChannelPlaceholder {
}
