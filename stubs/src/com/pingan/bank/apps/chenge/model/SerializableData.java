// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.model;

import java.io.Serializable;
import java.util.HashMap;

/** What ChengE hands to ChengEActivity: the caller's data, its package, signature, key and the bank's key. */
public class SerializableData implements Serializable {
    private HashMap<String, String> mapData;
    private String source;
    private String appSign;
    private String appKey;
    private String chengeKey;

    public HashMap<String, String> getMapData() { return mapData; }
    public void setMapData(HashMap<String, String> mapData) { this.mapData = mapData; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getAppSign() { return appSign; }
    public void setAppSign(String appSign) { this.appSign = appSign; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getChengeKey() { return chengeKey; }
    public void setChengeKey(String chengeKey) { this.chengeKey = chengeKey; }
}
