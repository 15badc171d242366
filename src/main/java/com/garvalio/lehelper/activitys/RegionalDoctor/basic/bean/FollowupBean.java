package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 随访类型接口实例Bean
 */
public class FollowupBean {
    /** 随访类型名称 */
    public String name;
    /** 是否选中 false 未选，true 选中 */
    public boolean ischeck;
}
