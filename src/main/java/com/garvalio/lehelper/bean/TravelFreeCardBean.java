package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Reply of the free-code check: whether the code can be used, why not, and the normal and discounted prices.
 */
public class TravelFreeCardBean implements Serializable {

    private boolean UseAble;
    private String UseAbleMsg;
    private String TravelPrice;
    private String DicTravelPrice;

    public boolean isUseAble() {
        return UseAble;
    }

    public void setUseAble(boolean useAble) {
        this.UseAble = useAble;
    }

    public String getUseAbleMsg() {
        return UseAbleMsg;
    }

    public void setUseAbleMsg(String useAbleMsg) {
        this.UseAbleMsg = useAbleMsg;
    }

    public String getTravelPrice() {
        return TravelPrice;
    }

    public void setTravelPrice(String travelPrice) {
        this.TravelPrice = travelPrice;
    }

    public String getDicTravelPrice() {
        return DicTravelPrice;
    }

    public void setDicTravelPrice(String dicTravelPrice) {
        this.DicTravelPrice = dicTravelPrice;
    }
}
