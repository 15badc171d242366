package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Reply of the doctor check: the role of the user (null when the user is no doctor).
 */
public class DoctorCheckBean implements Serializable {

    private String Role;
    private String Url;

    public String getRole() {
        return Role;
    }

    public void setRole(String Role) {
        this.Role = Role;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
