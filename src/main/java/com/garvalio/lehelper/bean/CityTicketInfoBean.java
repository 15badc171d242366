/*
 * Mutable holder of one spot's five fields, each with a getter and setter pair and no checks.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A scenic spot of the year-card cities: title, picture, remark and its introduction (HTML).
 */
public class CityTicketInfoBean implements Serializable {

    /**
     * ID is a primitive int, so an entry whose ID was never set reads as 0 rather than null, while
     * the four String fields read as null.
     */
    private int ID;
    private String TITLE;
    private String PICTUREURL;
    private String REMARK;
    /**
     * ContentString is stored exactly as given; nothing here escapes or parses its content.
     */
    private String ContentString;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String title) {
        this.TITLE = title;
    }

    public String getPICTUREURL() {
        return PICTUREURL;
    }

    public void setPICTUREURL(String pictureurl) {
        this.PICTUREURL = pictureurl;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String remark) {
        this.REMARK = remark;
    }

    public String getContentString() {
        return ContentString;
    }

    public void setContentString(String contentString) {
        this.ContentString = contentString;
    }
}
