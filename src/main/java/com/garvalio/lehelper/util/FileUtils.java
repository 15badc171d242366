/*
 * Static helpers for files on disk. They sum the bytes under a directory tree, format a byte count
 * as a short size string with a K, M, GB or TB suffix, and delete a file or a whole directory
 * tree. The size and delete methods recurse into subdirectories by calling themselves.
 */
package com.garvalio.lehelper.util;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {
	/** 取得文件夹大小 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		// Any exception is caught here and the size gathered so far is returned, so nothing
		// propagates despite the throws clause. This includes the NullPointerException raised when
		// listFiles returns null for a non-directory.
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + FileUtils.getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		// Values under 1024 bytes report 0K; 1536 bytes gives 1.5, rounded half-up to two places,
		// as 1.50K.
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		// Above the GB range the double goes to BigDecimal directly rather than through
		// Double.toString, and TB is the largest unit.
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}

	public static boolean deleteRecursively(File f) {
		if (null != f) {
			if (f.isDirectory()) {
				String[] children = f.list();
				if (children == null) {
					return false;
				}
				// Children are deleted before the directory itself, and the first failure stops
				// the walk and returns false, leaving the rest in place; a null file or an
				// unlistable directory also returns false.
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteRecursively(new File(f, children[i]));
					if (!success) {
						return false;
					}
				}
			}

			return f.delete();
		}
		return false;
	}
}
