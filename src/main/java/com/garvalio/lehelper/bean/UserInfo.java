/*
 * Holds a resident's profile as eleven strings: ids, name, sex id and name, ID number, email,
 * phone, photo, photo flag and birthday. Every accessor stores or returns its field unchanged, so
 * values that were never set stay null.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The resident profile the health screens keep in the "userInfo" preferences (name, sex, ID number, contact, photo, platform ids).
 */
public class UserInfo implements Serializable {

    /**
     * With no serialVersionUID declared, Java computes one from the class shape, so adding or
     * removing a field makes previously serialized UserInfo objects fail to read.
     */
    private String userId;
    private String name;
    /**
     * The names here start in lower case, while User's matching fields (UserId, Name, IdNo and
     * others) start in upper case, so the fields of the two classes do not share names.
     */
    private String commConfigSexId;
    private String commConfigSexName;
    private String idNo;
    private String email;
    private String mobileTel;
    private String photo;
    /**
     * photoFlag is a separate string from photo; nothing here links or checks the two.
     */
    private String photoFlag;
    private String birthday;
    private String securityUserBaseinfoId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommConfigSexId() {
        return commConfigSexId;
    }

    public void setCommConfigSexId(String commConfigSexId) {
        this.commConfigSexId = commConfigSexId;
    }

    public String getCommConfigSexName() {
        return commConfigSexName;
    }

    public void setCommConfigSexName(String commConfigSexName) {
        this.commConfigSexName = commConfigSexName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSecurityUserBaseinfoId() {
        return securityUserBaseinfoId;
    }

    public void setSecurityUserBaseinfoId(String securityUserBaseinfoId) {
        this.securityUserBaseinfoId = securityUserBaseinfoId;
    }
}
