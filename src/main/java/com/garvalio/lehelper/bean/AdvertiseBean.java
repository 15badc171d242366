/*
 * Serializable advert record holding an id, a title, a URL, a description and an integer sort key,
 * exposed through plain getters and setters with no logic.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

public class AdvertiseBean  implements Serializable {

    private int ID;
    private String TITLE;
    private String URL;
    private String DESCRIPTION;
    /**
     * Integer sort key; like ID, it reads 0 when it was never set, and nothing in this class
     * orders records by it.
     */
    private int SORT;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public int getSORT() {
        return SORT;
    }

    public void setSORT(int SORT) {
        this.SORT = SORT;
    }
}
