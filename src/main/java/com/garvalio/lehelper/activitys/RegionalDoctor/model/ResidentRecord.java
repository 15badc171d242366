package com.garvalio.lehelper.activitys.RegionalDoctor.model;

/**
 * 居民记录
 */
public class ResidentRecord {
    /**
     * Boxed Long, so id can be null, unlike the int status and type fields.
     */
    public Long id;              // 记录ID
    public int status;           // 状态
    public String residentName;  // 居民姓名
    public String date;          // 日期
    public int type;             // 类型


}
