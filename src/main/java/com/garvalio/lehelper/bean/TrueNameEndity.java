/*
 * Holds the user's name, ID card number and photo link together with two integer status codes and
 * the confirmed real name and its id.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The real-name state of the user, as the real-name services reply it.
 */
public class TrueNameEndity implements Serializable {

    /**
     * Name and RealName are separate fields; setting one leaves the other as it was.
     */
    private String Name;
    private String IDCardNumber;
    private String IDCardPhotoUrl;
    /**
     * The two status fields are ints, so an unset value reads as 0 rather than null, and that
     * cannot be told apart from a real status of 0.
     */
    private int CertificationStatus;
    private String RealName;
    private String RealNameID;
    private int RealNameStatus;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getIDCardPhotoUrl() {
        return IDCardPhotoUrl;
    }

    public void setIDCardPhotoUrl(String IDCardPhotoUrl) {
        this.IDCardPhotoUrl = IDCardPhotoUrl;
    }

    public int getCertificationStatus() {
        return CertificationStatus;
    }

    public void setCertificationStatus(int CertificationStatus) {
        this.CertificationStatus = CertificationStatus;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getRealNameID() {
        return RealNameID;
    }

    public void setRealNameID(String RealNameID) {
        this.RealNameID = RealNameID;
    }

    public int getRealNameStatus() {
        return RealNameStatus;
    }

    public void setRealNameStatus(int RealNameStatus) {
        this.RealNameStatus = RealNameStatus;
    }
}
