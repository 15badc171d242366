/*
 * Serializable group of images with a name, a count and the image list, passed to
 * ImageListFragment inside a bundle; the count is a separate field and is the number the bucket
 * grid shows.
 */
package com.garvalio.lehelper.util.upimg;

import java.io.Serializable;
import java.util.List;

public class ImageBucket implements Serializable {
	private static final long serialVersionUID = -1102492930385592149L;
	public int count = 0;
	public String bucketName;
	public List<ImageItem2> images;

	@Override
	public String toString() {
		return "ImageBucket [count=" + count + ", bucketName=" + bucketName
				+ ", imageList=" + images + "]";
	}

}
