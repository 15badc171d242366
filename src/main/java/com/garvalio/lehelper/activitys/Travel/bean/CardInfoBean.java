/*
 * Holds one coupon code together with its usability flag, use time, listing state, remark and a
 * selection flag, exposed through getters and setters. toString prints every field except ISCHECK.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import java.io.Serializable;

public class CardInfoBean implements Serializable{

    private String CODENO; //	券码，8位
    private int CODESTATE;//券码可以被使用的标志，0，可以，1，不可以
    private String CHECKTIME;//券码被使用时间,如果未被使用，则为null
    private int STATE;//券码状态，1：已上架2：已过期3：待上架
    private String REMARK;//备注说明
    private boolean ISCHECK;//表示是否被选中，true被选中，false为未被选中

    public String getCODENO() {
        return CODENO;
    }

    public void setCODENO(String CODENO) {
        this.CODENO = CODENO;
    }

    public int getCODESTATE() {
        return CODESTATE;
    }

    public void setCODESTATE(int CODESTATE) {
        this.CODESTATE = CODESTATE;
    }

    public String getCHECKTIME() {
        return CHECKTIME;
    }

    public void setCHECKTIME(String CHECKTIME) {
        this.CHECKTIME = CHECKTIME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    /**
     * The accessor takes the field's own name, with no is or get prefix.
     */
    public boolean ISCHECK() {
        return ISCHECK;
    }

    public void setISCHECK(boolean ISCHECK) {
        this.ISCHECK = ISCHECK;
    }

    /**
     * Leaves out ISCHECK, so two beans that differ only in selection print the same text.
     */
    @Override
    public String toString() {
        return "CardInfoBean{" +
                "CODENO='" + CODENO + '\'' +
                ", CODESTATE=" + CODESTATE +
                ", CHECKTIME='" + CHECKTIME + '\'' +
                ", STATE=" + STATE +
                ", REMARK='" + REMARK + '\'' +
                '}';
    }
}
