/*
 * Holder with the same seven String fields as SubwayEntranceBean. It is not Serializable, and its
 * accessors do no processing.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

public class SubwayStationBean {

    /**
     * SubwayActivity receives lists of this type as values in a map keyed by String.
     */
    private String NAME;
    private String ID;
    private String PARENTID;
    private String NO;
    private String LANGITUDE;
    private String LATITUDE;
    private String BUSINFO;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(String PARENTID) {
        this.PARENTID = PARENTID;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getLANGITUDE() {
        return LANGITUDE;
    }

    /**
     * The coordinates are strings. SubwayEntranceActivity parses the coordinate strings it
     * receives with Double.valueOf.
     */
    public void setLANGITUDE(String LANGITUDE) {
        this.LANGITUDE = LANGITUDE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getBUSINFO() {
        return BUSINFO;
    }

    public void setBUSINFO(String BUSINFO) {
        this.BUSINFO = BUSINFO;
    }

}
