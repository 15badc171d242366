/*
 * Three string fields with plain accessors; the id is text here, unlike the int ids of MessageBean
 * and NewsBean.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One notice of the home screen: its title and HTML text.
 */
public class NoticeBean implements Serializable {

    private String Id;
    private String Title;
    /**
     * Holds markup as given; nothing here escapes or renders it.
     */
    private String Announce;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAnnounce() {
        return Announce;
    }

    public void setAnnounce(String Announce) {
        this.Announce = Announce;
    }
}
