/*
 * Plain holder for one string key and its string value.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.model;

/**
 * 键值
 */
public class KeyValue {
    public String key;        // 键
    public String value;      // 值

}
