/*
 * Holds one coupon code with its state, use time, remark and two separate selection flags. checked
 * is private and reached only through isChecked and setChecked. ISCHECK and the other fields are
 * package-private and also have accessors.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import java.io.Serializable;

public class TripGoodsCouponCodeData implements Serializable {

    /**
     * Independent of ISCHECK, so setting one never changes the other.
     */
    private boolean checked;//单选是否被选中
    String CODENO;
    int CODESTATE;
    String CHECKTIME;
    int STATE;
    String REMARK;
    boolean ISCHECK;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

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

    public boolean isISCHECK() {
        return ISCHECK;
    }

    public void setISCHECK(boolean ISCHECK) {
        this.ISCHECK = ISCHECK;
    }
}
