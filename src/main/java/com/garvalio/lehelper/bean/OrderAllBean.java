/*
 * Ten string fields, each with a getter and setter and no logic; every value, including amount,
 * status and time, is text, so an unset one reads as null and nothing is parsed or validated here.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One order of the user's order list.
 */
public class OrderAllBean implements Serializable {

    private String OrderNo;
    /**
     * Type and status are plain strings, not enums, so any value set is kept as is and comparisons
     * must be done on text.
     */
    private String OrderType;
    private String OrderName;
    /**
     * Amount as text; the caller decides how to parse and format it.
     */
    private String OrderAmount;
    private String OrderStatus;
    private String OrderRemark;
    /**
     * The image is stored as a string reference, not loaded here.
     */
    private String OrderImg;
    private String AddTime;
    private String Citycode;
    /**
     * The ID card number is held in plain text with no masking or format check.
     */
    private String Idcardnumber;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public String getOrderName() {
        return OrderName;
    }

    public void setOrderName(String OrderName) {
        this.OrderName = OrderName;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String OrderAmount) {
        this.OrderAmount = OrderAmount;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public String getOrderRemark() {
        return OrderRemark;
    }

    public void setOrderRemark(String OrderRemark) {
        this.OrderRemark = OrderRemark;
    }

    public String getOrderImg() {
        return OrderImg;
    }

    public void setOrderImg(String OrderImg) {
        this.OrderImg = OrderImg;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getCitycode() {
        return Citycode;
    }

    public void setCitycode(String Citycode) {
        this.Citycode = Citycode;
    }

    public String getIdcardnumber() {
        return Idcardnumber;
    }

    public void setIdcardnumber(String Idcardnumber) {
        this.Idcardnumber = Idcardnumber;
    }
}
