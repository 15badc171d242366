/*
 * Pairs a pay type value with its name, both strings behind plain accessors; nothing checks that
 * the two agree.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The pay types offered for recharging.
 */
public class RechargePayTypeBean implements Serializable {

    private String PayType;
    private String PayTypeName;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String PayTypeName) {
        this.PayTypeName = PayTypeName;
    }
}
