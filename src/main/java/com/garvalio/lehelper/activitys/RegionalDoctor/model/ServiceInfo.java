/*
 * Plain holder for a service entry's code and display text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.model;

/**
 * 服务信息
 */
public class ServiceInfo {
    public String code;   // 编码
    public String text;   // 信息
}
