/*
 * Public fields for a phone number, a reservation time and a pay count.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

public class RecordBean {

    public String CELLPHONENUMBER;
    public String RESERVETIME;
    public int PAYCOUNT;

}
