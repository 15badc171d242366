package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

public class SelfMedicalDocumentVo {
}
