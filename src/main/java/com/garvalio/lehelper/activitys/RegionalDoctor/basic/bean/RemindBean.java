package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One reminder of the doctor's message centre. NewRemActivity keeps a list of them that it only
 * clears before each reload; the rows it shows come from MessageTypeBean.
 */
public class RemindBean {
}
