package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * One day of the doctor's schedule header: its date and weekday.
 */
public class DocScheduleWeekBean {
    private String date;
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
