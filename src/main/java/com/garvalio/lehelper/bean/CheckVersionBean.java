/*
 * Version check reply that adds the latest and minimum versions, a constraint value, the update
 * text and a download URL to the BaseResponse envelope. It extends the raw BaseResponse type, so
 * the inherited Data and Msg are typed as plain Object.
 */
package com.garvalio.lehelper.bean;

import com.garvalio.lehelper.baseaction.BaseResponse;

public class CheckVersionBean extends BaseResponse{

    /**
     * Versions are strings; compared as text, "1.10" sorts before "1.9", so they must be split and
     * compared part by part.
     */
    private String LastestVersion;
    private String MinVersion;
    /**
     * Constraint is kept as a string, and its meaning is left to callers.
     */
    private String Constraint;
    private String Content;
    private String DownLoadUrl;

    public String getLastestVersion() {
        return LastestVersion;
    }

    public void setLastestVersion(String LastestVersion) {
        this.LastestVersion = LastestVersion;
    }

    public String getMinVersion() {
        return MinVersion;
    }

    public void setMinVersion(String MinVersion) {
        this.MinVersion = MinVersion;
    }

    public String getConstraint() {
        return Constraint;
    }

    public void setConstraint(String Constraint) {
        this.Constraint = Constraint;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String DownLoadUrl) {
        this.DownLoadUrl = DownLoadUrl;
    }

    /**
     * Lists only this class's five fields; the inherited status, message, data and total are left
     * out.
     */
    @Override
    public String toString() {
        return "CheckVersionBean{" +
                "LastestVersion='" + LastestVersion + '\'' +
                ", MinVersion='" + MinVersion + '\'' +
                ", Constraint='" + Constraint + '\'' +
                ", Content='" + Content + '\'' +
                ", DownLoadUrl='" + DownLoadUrl + '\'' +
                '}';
    }
}
