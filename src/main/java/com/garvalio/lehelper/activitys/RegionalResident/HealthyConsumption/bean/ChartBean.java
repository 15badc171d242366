package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class ChartBean {
}
