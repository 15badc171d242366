package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 获取药品列表接口实例Bean
 */
public class DrugsDanweiBean {
    /** 药品单位名称 */
    public String drugsname;
}
