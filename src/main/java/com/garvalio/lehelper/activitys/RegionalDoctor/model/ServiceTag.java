package com.garvalio.lehelper.activitys.RegionalDoctor.model;

/**
 * 服务标签
 */
public class ServiceTag {
    public String name;   // 服务标签
    /**
     * Nothing here keeps minValue at or below maxValue; callers must check the range themselves.
     */
    public int minValue;  // 最小值
    public int maxValue;  // 最大值


}
