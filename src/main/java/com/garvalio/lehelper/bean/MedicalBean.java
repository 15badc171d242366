package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Reply carrying the URL of a medical web page.
 */
public class MedicalBean implements Serializable {

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
