/*
 * Holds a named group of images with a count that starts at zero.
 */
package com.garvalio.lehelper.activitys.updatephoto.bean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
