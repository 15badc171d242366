/*
 * Plain holder for one address record: a phone number, a token, two classification strings, a
 * name, a detailed address and a coordinate pair. Every field is a String that starts as null. The
 * getters and setters read and write the fields directly, with no checks or conversion.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

/**
 * 地址管理model
 */
public class AddressModel {

    //手机号
    private String PhoneNumber;
    //用户token
    private String Token;
    //业务归类
    private String OperationType;
    //地址名称
    private String AddressName;
    //业务分类
    private String CollectClassify;
    //详细地址
    private String DetailedAddress;
    //经度
    private String Longitude;
    //纬度
    private String Latitude;

    /**
     * Each accessor pair returns or replaces a field exactly as given, so empty strings and nulls
     * pass straight through.
     */
    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getOperationType() {
        return OperationType;
    }

    public void setOperationType(String operationType) {
        OperationType = operationType;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
    }

    public String getCollectClassify() {
        return CollectClassify;
    }

    public void setCollectClassify(String collectClassify) {
        CollectClassify = collectClassify;
    }

    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        DetailedAddress = detailedAddress;
    }

    /**
     * Longitude and latitude are kept as text. A caller must parse them before doing any
     * arithmetic, for example Double.valueOf("113.6").
     */
    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

}
