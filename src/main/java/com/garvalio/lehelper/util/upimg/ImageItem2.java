/*
 * Serializable record of one image: its id, an optional thumbnail path and the full image path,
 * which is also its selection key.
 */
package com.garvalio.lehelper.util.upimg;

import java.io.Serializable;

public class ImageItem2 implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;

	@Override
	public String toString() {
		return "ImageItem [imageId=" + imageId + ", thumbnailPath="
				+ thumbnailPath + ", imagePath=" + imagePath + "]";
	}

}
