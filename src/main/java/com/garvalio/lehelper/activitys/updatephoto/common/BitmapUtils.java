/*
 * Static helpers that turn image files and Base64 text into Bitmaps and back. loadScaledBitmap
 * reads the file twice: once for its size only, then again to decode with a power-of-two sample
 * size that brings both sides to 1000 px or less. decodeFromBase64 and decodeFileSafely return
 * null instead of throwing.
 */
package com.garvalio.lehelper.activitys.updatephoto.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片操作辅助类
 * 
 */
public class BitmapUtils {
	/** 样本数量 */
	public static int sampleCount = 0;
	/** 图片组（包含的图片列表集合） */
	public static Map<String, List<ImageItem>> imageGroups = new HashMap<String, List<ImageItem>>();

	/**
	 * 从本地图片获取缩略图
	 * 
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static Bitmap loadScaledBitmap(String filePath) throws IOException {
		BufferedInputStream input = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;// 只decode出图片尺寸
		BitmapFactory.decodeStream(input, null, opt);
		input.close();

		int originWidth = opt.outWidth;
		int originHeight = opt.outHeight;
		int sampleRatio = 0;
		// Each step halves both sides. For 4000x3000, shift 1 gives 2000x1500 and shift 2 gives
		// 1000x750, so the loop stops at 2 and inSampleSize becomes 4.
		while (originWidth >> sampleRatio > 1000 || originHeight >> sampleRatio > 1000) {
			sampleRatio++;
		}
		input = new BufferedInputStream(new FileInputStream(new File(filePath)));
		opt.inSampleSize = (int) Math.pow(2, sampleRatio);// 缩放比
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB888到RGB565
		opt.inPurgeable = true;// 同时设置才会有效
		opt.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, opt);
		input.close();
		return bitmap;
	}

	/**
	 * 将一个图片转换成字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String encodeToBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; output written with
		// Base64.DEFAULT contains line breaks.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 输入字符串，转换成bitmap
	 * 
	 * @param base64
	 * @return
	 */
	public static Bitmap decodeFromBase64(String base64) {
		Bitmap bitmap = null;

		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(base64, Base64.DEFAULT);
			// An invalid Base64 string throws and the exception is swallowed, and bytes that do
			// not form an image make decodeByteArray return null; either way the result is null.
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {

		}
		return bitmap;
	}

	/**
	 * 本地图片读取
	 * 
	 * @param imagePath
	 * @return
	 */
	public static Bitmap decodeFileSafely(String imagePath) {
		Bitmap bitmap = null;
		if (imagePath != null && bitmap == null) {
			try {
				bitmap = BitmapFactory.decodeFile(imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		}
		return bitmap;
	}
}
