package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A published text (notice, news, protocol) as GETInfo/protocol replies carry it, or a text the app builds to show
 * in WebActivity (title + detailString).
 */
public class InfoBean implements Serializable {

    private int ID;
    private String PUBTITLE;
    private String DETAIL;
    private String ADDTIME;
    private String REMARK;
    /** a text set by the app itself, shown in place of DETAIL */
    private String detailString;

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

    public String getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(String DETAIL) {
        this.DETAIL = DETAIL;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getDetailString() {
        return detailString;
    }

    public void setDetailString(String detailString) {
        this.detailString = detailString;
    }
}
