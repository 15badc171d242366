package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

public class AddSymptomBean {
}
