/*
 * Read-only holder of nine private String fields with getters only and no explicit constructor, so
 * values arrive only through reflection or Java deserialization, and every field is null
 * otherwise.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A registered remote-diagnosis doctor (MedicalDiagnosis/GetDoctorInfo): the form's fields, the
 * image URLs of the portrait and both certificates, and the review hint.
 */
public class DoctorInfo implements Serializable {
    private String NAME;
    private String IDNUMBER;
    private String SEX;
    private String TITLE;
    private String ADEPTPART;
    /**
     * The portrait and both certificate fields hold strings only; nothing here loads or checks the
     * images they point to.
     */
    private String HEADPORTRAIT;
    private String PRACTICEDOCTORCERTIFICATE;
    private String TITLECERTIFICATE;
    /**
     * HINT is returned as stored, possibly null.
     */
    private String HINT;

    public String getNAME() {
        return NAME;
    }

    public String getIDNUMBER() {
        return IDNUMBER;
    }

    public String getSEX() {
        return SEX;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getADEPTPART() {
        return ADEPTPART;
    }

    public String getHEADPORTRAIT() {
        return HEADPORTRAIT;
    }

    public String getPRACTICEDOCTORCERTIFICATE() {
        return PRACTICEDOCTORCERTIFICATE;
    }

    public String getTITLECERTIFICATE() {
        return TITLECERTIFICATE;
    }

    public String getHINT() {
        return HINT;
    }
}
