/*
 * Serializable set of weather values, all of them strings exactly as received. Nothing here
 * parses, converts or checks them.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * Today's weather of the current city as the traffic service returns it.
 */
public class WeatherBean implements Serializable {

    /**
     * Each getter returns exactly what its setter stored, or null if it was never set; the mixed
     * field casing, lower case here and WeatherUrl below, is kept as it stands.
     */
    private String type;
    private String high;
    private String low;
    private String fengxiang;
    private String fengli;
    private String fx;
    private String fl;
    private String WeatherUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getFengxiang() {
        return fengxiang;
    }

    public void setFengxiang(String fengxiang) {
        this.fengxiang = fengxiang;
    }

    public String getFengli() {
        return fengli;
    }

    public void setFengli(String fengli) {
        this.fengli = fengli;
    }

    public String getFx() {
        return fx;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getWeatherUrl() {
        return WeatherUrl;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.WeatherUrl = weatherUrl;
    }
}
