/*
 * Public-field holder that pairs a list of SelfMedicalDocumentVo with a document type code and a
 * document type name.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

import java.util.List;

public class GetPicBean {
    public List<SelfMedicalDocumentVo> list;
    public String doctypeCode;
    public String dodoctypeName;
}
