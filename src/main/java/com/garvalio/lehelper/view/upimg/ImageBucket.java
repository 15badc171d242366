/*
 * Serializable album record with a display name, an image count and its images, passed to the
 * image grid inside a Bundle.
 */
package com.garvalio.lehelper.view.upimg;

import java.io.Serializable;
import java.util.List;

/**
 * 图片文件夹信息
 */
public class ImageBucket implements Serializable {
    /**
     * A fixed id keeps serialized buckets readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -1102492930385592149L;

    /**
     * 文件夹中包含图片的总数,即这个文件夹中有多少图片
     */
    public int count = 0;

    /**
     * 文件夹的显示名称
     */
    public String bucketName;

    /**
     * 文件夹中的图片列表
     */
    public List<ImageItem2> imageList;

    @Override
    public String toString() {
        return "ImageBucket [count=" + count + ", bucketName=" + bucketName + ", imageList=" + imageList + "]";
    }
}
