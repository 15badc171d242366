package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

public class EpidemicDiseaseHspListBean {
}
