/*
 * Serializable record of one image: its id, thumbnail path and file path. The bucket adapter uses
 * the thumbnail path when it is non-empty and otherwise the file path.
 */
package com.garvalio.lehelper.view.upimg;

import java.io.Serializable;

/**
 * 捕获到的图片文件对象属性
 */
public class ImageItem2 implements Serializable {
    /**
     * 图片ID
     */
    public String imageId;
    /**
     * 缩略图路径
     */
    public String thumbnailPath;
    /**
     * 图片文件路径
     */
    public String imagePath;

    @Override
    public String toString() {
        return "ImageItem [imageId=" + imageId + ", thumbnailPath=" + thumbnailPath + ", imagePath=" + imagePath + "]";
    }
}
