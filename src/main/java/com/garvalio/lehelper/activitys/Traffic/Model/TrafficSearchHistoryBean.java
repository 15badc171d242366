/*
 * Serializable history record for a traffic search. It carries an int Type, a name, an address and
 * a LatLng string, plus a line id and its first and last stations. The Type value tells a reader
 * which group of fields to use. Nothing here enforces which fields are filled for which Type, and
 * every accessor is a direct read or write.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * 交通搜索历史记录
 */
public class TrafficSearchHistoryBean implements Serializable {

    /**
     * Type defaults to 0. Unlike RouteHistoryBean, this class declares Type itself instead of
     * inheriting it.
     */
    private int Type;
    private String Name;
    private String Address;
    /**
     * LatLng holds both coordinates in one string, so a consumer must split and parse it.
     */
    private String LatLng;
    //线路信息
    private String BusLineId;    //线路id
    private String OriginatingStation;//起点站
    private String TerminalStation;//终点站

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatLng() {
        return LatLng;
    }

    public void setLatLng(String latLng) {
        LatLng = latLng;
    }

    /**
     * The line-related fields stay null for records that only hold a place.
     */
    public String getBusLineId() {
        return BusLineId;
    }

    public void setBusLineId(String busLineId) {
        BusLineId = busLineId;
    }

    public String getOriginatingStation() {
        return OriginatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        OriginatingStation = originatingStation;
    }

    public String getTerminalStation() {
        return TerminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        TerminalStation = terminalStation;
    }

}
