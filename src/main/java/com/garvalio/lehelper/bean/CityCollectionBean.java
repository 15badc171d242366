/*
 * One row of the city list: a code, a name and four integer status values, with plain accessors.
 */
package com.garvalio.lehelper.bean;

/**
 * 记录展示城市列表
 */

public class CityCollectionBean {

    private String CITYCODE;
    private String CITYNAME;
    /**
     * Each status int reads 0 when it was never set; this class gives the values no meaning.
     */
    private int ZHYLSTATUS;
    private int YCZDSTATUS;
    private int JYSTATUS;
    private int JMJKSTATUS;

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String CITYNAME) {
        this.CITYNAME = CITYNAME;
    }

    public int getZHYLSTATUS() {
        return ZHYLSTATUS;
    }

    public void setZHYLSTATUS(int ZHYLSTATUS) {
        this.ZHYLSTATUS = ZHYLSTATUS;
    }

    public int getYCZDSTATUS() {
        return YCZDSTATUS;
    }

    public void setYCZDSTATUS(int YCZDSTATUS) {
        this.YCZDSTATUS = YCZDSTATUS;
    }

    public int getJYSTATUS() {
        return JYSTATUS;
    }

    public void setJYSTATUS(int JYSTATUS) {
        this.JYSTATUS = JYSTATUS;
    }

    public int getJMJKSTATUS() {
        return JMJKSTATUS;
    }

    public void setJMJKSTATUS(int JMJKSTATUS) {
        this.JMJKSTATUS = JMJKSTATUS;
    }
}
