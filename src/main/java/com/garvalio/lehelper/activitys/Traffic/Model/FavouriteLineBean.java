/*
 * Serializable description of one saved transit line. It holds the line's name, type and id, its
 * first and last stations, and an int label. Each getter and setter is a direct field read or
 * write.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * 收藏交通线路信息
 */
public class FavouriteLineBean implements Serializable {

    /**
     * All the line fields are strings that stay null until they are set.
     */
    private String BusLineName;
    private String BusLineType;
    private String BusLineId;
    private String OriginatingStation;
    private String TerminalStation;

    /**
     * This Labels is an int that defaults to 0. The Labels field in FavouriteLineListBean is a
     * String, so moving a value between the two needs a conversion.
     */
    private int Labels;

    public int getLabels() {
        return Labels;
    }

    public void setLabels(int labels) {
        Labels = labels;
    }

    public String getBusLineName() {
        return BusLineName;
    }

    public void setBusLineName(String busLineName) {
        BusLineName = busLineName;
    }

    public String getBusLineType() {
        return BusLineType;
    }

    public void setBusLineType(String busLineType) {
        BusLineType = busLineType;
    }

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
