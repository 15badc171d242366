/*
 * Plain Serializable holder for the card state and the holder's data, with a getter and setter per
 * field and no logic. No serialVersionUID is declared, so Java serialization derives one from the
 * class shape. Adding, removing or renaming a field therefore makes copies serialized earlier
 * unreadable.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard.bean;

import java.io.Serializable;

/**
 * The user's resident health card (HealthCard/GetHealthCardInfo): whether there is one, its review
 * status ("0" in review, "1" refused, "2"/"4" to bind, "3" bound), the holder's data and images.
 */
public class HealthCardBean implements Serializable {
    /**
     * Primitive, so it reads false until set; an unset value and "no card" look the same.
     */
    private boolean HasCard;
    /**
     * Held as text, not as a number or enum, so callers must compare strings; null means it was
     * never set.
     */
    private String Status;
    private String Name;
    private String Sex;
    private String Nation;
    /**
     * Birthday, IDCardValidDate and AuditTime are plain strings; no date format is enforced here.
     */
    private String Birthday;
    private String IDCardNo;
    private String IDCardValidDate;
    private String PhoneNumber;
    /**
     * The three image fields, BankPic and HeathCardPic are all strings, and this class neither
     * states nor checks what form they take.
     */
    private String PortraitImg;
    private String IDCardImg;
    private String IDCardBackImg;
    private String BankPic;
    private String BankName;
    private String BankNo;
    private String AuditTime;
    /**
     * The fields and accessors keep the spelling Heath, so a search for Health misses them.
     */
    private String HeathCardCity;
    private String HeathCardPic;

    /**
     * The boolean getter takes the is prefix, giving isHasCard; the other getters use get.
     */
    public boolean isHasCard() {
        return HasCard;
    }

    public void setHasCard(boolean hasCard) {
        this.HasCard = hasCard;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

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

    public String getBankPic() {
        return BankPic;
    }

    public void setBankPic(String bankPic) {
        this.BankPic = bankPic;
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

    public String getHeathCardCity() {
        return HeathCardCity;
    }

    public void setHeathCardCity(String heathCardCity) {
        this.HeathCardCity = heathCardCity;
    }

    public String getHeathCardPic() {
        return HeathCardPic;
    }

    public void setHeathCardPic(String heathCardPic) {
        this.HeathCardPic = heathCardPic;
    }
}
