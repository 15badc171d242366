/*
 * Names one resident by id and name together with an error message.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class GroukMemberDefeatedInfo {
    public String errorMsg;
    public String name;
    public String residentId;
}
