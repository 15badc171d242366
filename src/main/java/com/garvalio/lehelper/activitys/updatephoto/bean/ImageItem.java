package com.garvalio.lehelper.activitys.updatephoto.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One picture of an upload grid: its file, the bitmap shown, the document type it belongs to (code value and name), its id on the server, or the "add" cell (isAddPhoto, with its drawable).
 */
public class ImageItem implements Serializable {

    private String imagePath;
    public String codevalue;
    private String codedisplayname;
    private String smdId;
    private int resId;
    /** true for the "add a picture" cell */
    public boolean isAddPhoto;
    /** the picture as shown (not kept when the item is serialized) */
    private transient Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCodevalue() {
        return codevalue;
    }

    public void setCodevalue(String codevalue) {
        this.codevalue = codevalue;
    }

    public String getCodedisplayname() {
        return codedisplayname;
    }

    public void setCodedisplayname(String codedisplayname) {
        this.codedisplayname = codedisplayname;
    }

    public String getSmdId() {
        return smdId;
    }

    public void setSmdId(String smdId) {
        this.smdId = smdId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
    public void setAddPhoto(boolean addPhoto) {
        this.isAddPhoto = addPhoto;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
