package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fileUpload.bean;

/**
 * One uploaded file of an upload reply: the form field it was sent under and where the server keeps it.
 */
public class FileResultBean {
    private String fieldName;
    private String fileName;
    private String filePath;
    private String fileUrl;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
