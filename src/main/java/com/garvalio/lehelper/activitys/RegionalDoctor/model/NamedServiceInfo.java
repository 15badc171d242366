/*
 * Service info carrying a code and text, plus a free-text remark.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.model;

/**
 * 带备注的服务信息
 */
public class NamedServiceInfo extends ServiceInfo {
    public String remark;      // 备注

}
