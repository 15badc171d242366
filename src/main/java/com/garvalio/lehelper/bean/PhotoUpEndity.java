package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Reply of a head-photo upload: the stored photo's URL.
 */
public class PhotoUpEndity implements Serializable {

    private String PortraitUrl;

    public String getPortraitUrl() {
        return PortraitUrl;
    }

    public void setPortraitUrl(String PortraitUrl) {
        this.PortraitUrl = PortraitUrl;
    }
}
