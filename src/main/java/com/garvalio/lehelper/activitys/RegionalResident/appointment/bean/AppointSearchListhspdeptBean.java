package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

public class AppointSearchListhspdeptBean {
}
