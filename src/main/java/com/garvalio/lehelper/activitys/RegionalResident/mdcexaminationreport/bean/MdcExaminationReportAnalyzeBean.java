package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean;

public class MdcExaminationReportAnalyzeBean {
}
