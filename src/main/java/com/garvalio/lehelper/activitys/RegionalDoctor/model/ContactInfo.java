/*
 * Plain holder pairing a display title with a contact phone number.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.model;

/**
 * 联系方式信息
 */
public class ContactInfo {
    public String title;   // 标题文字
    public String phone;   // 联系电话
}
