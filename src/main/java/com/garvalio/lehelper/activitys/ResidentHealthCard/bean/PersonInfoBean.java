/*
 * Plain Serializable holder of the applicant's data, with a getter and setter per field and no
 * logic or checks. It shares most names with HealthCardBean but not all: BankImg here is BankPic
 * there. CellphoneNumber, Token, CityCode and the three Base64 fields exist only here, and HasCard
 * and Status only there, so copying between the two must go field by field.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard.bean;

import java.io.Serializable;

/**
 * The holder's information for a resident health card: sent to HealthCard/PostHealthCardinfo
 * (with the three images as Base64) and passed between the card screens as "personalInfo".
 */
public class PersonInfoBean implements Serializable {
    /**
     * All fields are strings and start as null; nothing here checks for empty or missing values.
     */
    private String Name;
    private String Sex;
    private String Nation;
    /**
     * Birthday, IDCardValidDate and AuditTime are free text; no date format is enforced.
     */
    private String Birthday;
    private String IDCardNo;
    private String IDCardValidDate;
    /**
     * PhoneNumber and CellphoneNumber are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String PhoneNumber;
    private String CellphoneNumber;
    /**
     * Token and CityCode are stored like any other field; the bean does not fill them from the
     * logged-in user itself.
     */
    private String Token;
    private String CityCode;
    /**
     * Each image has two fields, a plain one and a Base64 one, and nothing keeps the two in step.
     */
    private String PortraitImg;
    private String IDCardImg;
    private String IDCardBackImg;
    /**
     * A Base64 field holds a whole image as text. Its length grows with the image, and the bean
     * carries it wherever it is serialized.
     */
    private String PortraitImgBase64;
    private String IDCardImgBase64;
    private String IDCardBackImgBase64;
    private String BankImg;
    private String BankName;
    private String BankNo;
    /**
     * No serialVersionUID is declared, so any change to the set of fields changes the derived one,
     * and copies serialized earlier then fail to read.
     */
    private String AuditTime;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        this.Sex = sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        this.Nation = nation;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        this.Birthday = birthday;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String iDCardNo) {
        this.IDCardNo = iDCardNo;
    }

    public String getIDCardValidDate() {
        return IDCardValidDate;
    }

    public void setIDCardValidDate(String iDCardValidDate) {
        this.IDCardValidDate = iDCardValidDate;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getCellphoneNumber() {
        return CellphoneNumber;
    }

    public void setCellphoneNumber(String cellphoneNumber) {
        this.CellphoneNumber = cellphoneNumber;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public String getPortraitImg() {
        return PortraitImg;
    }

    public void setPortraitImg(String portraitImg) {
        this.PortraitImg = portraitImg;
    }

    public String getIDCardImg() {
        return IDCardImg;
    }

    public void setIDCardImg(String iDCardImg) {
        this.IDCardImg = iDCardImg;
    }

    public String getIDCardBackImg() {
        return IDCardBackImg;
    }

    public void setIDCardBackImg(String iDCardBackImg) {
        this.IDCardBackImg = iDCardBackImg;
    }

    public String getPortraitImgBase64() {
        return PortraitImgBase64;
    }

    public void setPortraitImgBase64(String portraitImgBase64) {
        this.PortraitImgBase64 = portraitImgBase64;
    }

    public String getIDCardImgBase64() {
        return IDCardImgBase64;
    }

    public void setIDCardImgBase64(String iDCardImgBase64) {
        this.IDCardImgBase64 = iDCardImgBase64;
    }

    public String getIDCardBackImgBase64() {
        return IDCardBackImgBase64;
    }

    public void setIDCardBackImgBase64(String iDCardBackImgBase64) {
        this.IDCardBackImgBase64 = iDCardBackImgBase64;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String bankImg) {
        this.BankImg = bankImg;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        this.BankNo = bankNo;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        this.AuditTime = auditTime;
    }
}
