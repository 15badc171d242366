/*
 * Carries one purchased card's order, payment, usage-count and picture fields, each behind a plain
 * getter and setter. The bean holds no logic: counts are stored as given and never derived from
 * each other. COUNTS, RESULTCOUNT and the used and unused counts therefore agree only if whoever
 * fills them keeps them consistent.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import java.io.Serializable;

/**
 *我的乐途卡，顾客年卡或情侣卡
 */
public class CardBean implements Serializable{

    private int ID; //情侣卡ID
    private double PAYTOTAL; //支付价格
    private int PAYSTATE; //支付状态
    private String ORDERNO;
    private int COUNTS;//总可用次数
    private int RESULTCOUNT;//已使用次数
    /**
     * Kept separate from RESULTCOUNT even though both are described as the used count, and each
     * has its own accessors.
     */
    private int USEDCOUPCODECOUNT;//已使用次数
    private int NotUsedCount;//可用次数
    /**
     * A second unused-count field beside NotUsedCount. getNOTUSEDCOUNT and getNotUsedCount read
     * different fields, so a value set through one accessor is not seen through the other.
     */
    private int NOTUSEDCOUNT;//可用次数
    /**
     * Stored as text, and nothing here parses it.
     */
    private String RESERVETIME;//预约时间
    private String PAYTIME; //购买时间
    private String IMG; //封面图片URL(ios)
    private String PIC;//封面图片URL（Android）
    private String GoodsName;//名称

    public int getNOTUSEDCOUNT() {
        return NOTUSEDCOUNT;
    }

    public void setNOTUSEDCOUNT(int NOTUSEDCOUNT) {
        this.NOTUSEDCOUNT = NOTUSEDCOUNT;
    }

    public String getRESERVETIME() {
        return RESERVETIME;
    }

    public void setRESERVETIME(String RESERVETIME) {
        this.RESERVETIME = RESERVETIME;
    }

    /**
     * There are two setPAYTOTAL overloads, and both store into the double field. The int overload
     * widens its argument, so 30 becomes 30.0.
     */
    public void setPAYTOTAL(double PAYTOTAL) {
        this.PAYTOTAL = PAYTOTAL;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
    }

    public int getUSEDCOUPCODECOUNT() {
        return USEDCOUPCODECOUNT;
    }

    public void setUSEDCOUPCODECOUNT(int USEDCOUPCODECOUNT) {
        this.USEDCOUPCODECOUNT = USEDCOUPCODECOUNT;
    }

    public int getNotUsedCount() {
        return NotUsedCount;
    }

    public void setNotUsedCount(int notUsedCount) {
        NotUsedCount = notUsedCount;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public double getPAYTOTAL() {
        return PAYTOTAL;
    }

    public void setPAYTOTAL(int PAYTOTAL) {
        this.PAYTOTAL = PAYTOTAL;
    }

    public int getPAYSTATE() {
        return PAYSTATE;
    }

    public void setPAYSTATE(int PAYSTATE) {
        this.PAYSTATE = PAYSTATE;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public int getCOUNTS() {
        return COUNTS;
    }

    public void setCOUNTS(int COUNTS) {
        this.COUNTS = COUNTS;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    public int getRESULTCOUNT() {
        return RESULTCOUNT;
    }

    public void setRESULTCOUNT(int RESULTCOUNT) {
        this.RESULTCOUNT = RESULTCOUNT;
    }
}
