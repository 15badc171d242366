package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean;

public class CommonRelationBean {
}
