package com.garvalio.lehelper.activitys.ResidentHealthCard.bean;

import java.io.Serializable;

/**
 * The health card's static QR code (HealthCard/GetHealthCardStaticQr): the text to encode.
 */
public class StaticQrBean implements Serializable {
    private String Info;

    public String getInfo() {
        return Info;
    }
}
