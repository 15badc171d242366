/*
 * Holds one row of the service-evaluation list as plain strings: who reviewed (name and picture
 * URL), when and how (date, score and text), and which service was reviewed (its name, date,
 * content and doctor). Each getter and setter pairs with one field and does nothing else, so every
 * value is null until it is set. Because the class is Serializable, a whole row can be passed to
 * another screen through Java serialization.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;

/**
 * One service evaluation. reviewScore is a 0-10 score sent as text.
 */
public class FollowupEvaluateListDataBean implements Serializable {
    private String residentName;
    private String residentPicUrl;
    /**
     * The review date and the service date below are both kept as received text, and neither is
     * checked against any format here.
     */
    private String reviewDate;
    /**
     * The score is text, so a caller that needs the number must parse it and handle null or
     * non-numeric text itself.
     */
    private String reviewScore;
    private String reviewContent;
    private String serviceName;
    private String serviceDate;
    private String serviceContent;
    private String doctorName;

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getResidentPicUrl() {
        return residentPicUrl;
    }

    public void setResidentPicUrl(String residentPicUrl) {
        this.residentPicUrl = residentPicUrl;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
