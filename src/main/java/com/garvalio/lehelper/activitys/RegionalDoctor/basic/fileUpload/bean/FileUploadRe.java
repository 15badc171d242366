package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fileUpload.bean;

import java.util.List;

/**
 * Reply of the file upload: data (one row per uploaded file) plus flag and err.
 */
public class FileUploadRe {
    private String flag;
    private List<FileResultBean> data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<FileResultBean> getData() {
        return data;
    }

    public void setData(List<FileResultBean> data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
