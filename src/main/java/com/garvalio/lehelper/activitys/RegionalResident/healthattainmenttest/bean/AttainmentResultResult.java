/*
 * Response wrapper with an int ret code, a message and one AttainmentResultanswerBean.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

public class AttainmentResultResult {
    public int ret;
    public String msg;
    public AttainmentResultanswerBean answer;
}
