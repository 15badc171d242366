/*
 * Holds one list item's id, title, group, picture address and time with plain accessors and no
 * derived values; the id is an int and defaults to 0 when unset.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One news item of the news list.
 */
public class NewsBean implements Serializable {

    private int ID;
    private String PUBTITLE;
    private String GROUPNAME;
    /**
     * The picture is kept as a URL string; loading the image is up to whoever reads this bean.
     */
    private String PICURL;
    private String ADDTIME;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPUBTITLE() {
        return PUBTITLE;
    }

    public void setPUBTITLE(String PUBTITLE) {
        this.PUBTITLE = PUBTITLE;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public void setGROUPNAME(String GROUPNAME) {
        this.GROUPNAME = GROUPNAME;
    }

    public String getPICURL() {
        return PICURL;
    }

    public void setPICURL(String PICURL) {
        this.PICURL = PICURL;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }
}
