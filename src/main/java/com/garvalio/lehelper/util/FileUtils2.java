/*
 * Static helpers for file I/O on Android: reading and writing text and byte streams, slicing path
 * strings, building and preparing paths under the app data directory or external storage, deleting
 * and measuring trees, saving bitmaps, copying files and formatting sizes. Every write helper
 * first calls createParentDirectory, which relies on getParentPath. The app-data and external
 * helpers join a root with a caller-supplied relative part, then pass the result to
 * getOrCreateDirectory, getOrCreateFile or deleteRecursively. The reading, writing, copying and
 * saving methods catch exceptions and report failure by returning null or false.
 */
package com.garvalio.lehelper.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils2 {

	/**
	 * Marks the extension for getFileNameWithoutExtension and getExtensionName;
	 * getExtensionWithDot and getFileExtension search for a literal dot themselves.
	 */
	public static final String EXTENSION_SEPARATOR = ".";

	// 文本文件
	public static String readTextFile(String path, String encoding) {
		// Returns null when the file cannot be opened or decoded, because the FileInputStream
		// constructor's exception is caught here; the stream is handed over with isCloseStream
		// true so it is closed after reading.
		String data = null;
		try {

			data = readStreamToString(new FileInputStream(new File(path)), encoding, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static List<String> readTextLines(String path, String encoding) {
		List<String> data = null;
		try {
			data = readStreamToLines(new FileInputStream(new File(path)), encoding, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same as the three-argument form with UTF-8 fixed as the charset.
	 */
	public static String readStreamToString(InputStream inputStream, boolean isCloseStream) {
		return readStreamToString(inputStream, "UTF-8", isCloseStream);
	}

	/** As readStreamToString, decoding with the given encoding (UTF-8 when null). */
	public static String readStreamToString(InputStream inputStream, String encoding, boolean isCloseStream) {
		if (inputStream == null) {
			return null;
		}

		StringBuilder sb = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			sb = new StringBuilder("");
			// An unknown charset name makes this constructor throw; the catch block then closes
			// what was opened and the method returns null.
			inputStreamReader = new InputStreamReader(inputStream, encoding == null ? "UTF-8" : encoding);
			bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Lines are rejoined with CRLF whatever terminators the source used, and nothing
				// follows the last line, so "a\nb\n" becomes "a\r\nb". The separator is added only
				// once the builder already holds text, so empty lines at the very start leave
				// nothing behind.
				if (!sb.toString().equals("")) {
					sb.append("\r\n");
				}
				sb.append(line);
			}
			bufferedReader.close();
			inputStreamReader.close();
			if(isCloseStream){
				inputStream.close();
			}

			return new String(sb);
		} catch (Exception e) {
			// Each close is wrapped separately so a failing close still lets the remaining ones
			// run, and control then falls through to the final return null.
			if (bufferedReader!=null){
				try {
					bufferedReader.close();
				}catch (Exception e1){
					e1.printStackTrace();
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (isCloseStream && inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}
		}
		return null;
	}

	public static List<String> readStreamToLines(InputStream inputStream, boolean isCloseStream) {
		return readStreamToLines(inputStream, "UTF-8", isCloseStream);
	}

	/** As readStreamToLines, decoding with the given encoding (UTF-8 when null). */
	public static List<String> readStreamToLines(InputStream inputStream, String encoding, boolean isCloseStream) {
		if (inputStream == null) {
			return null;
		}

		List<String> lines = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			// Lines are stored without their terminators; an empty stream gives an empty list
			// rather than null.
			lines = new ArrayList<String>();
			inputStreamReader = new InputStreamReader(inputStream, encoding == null ? "UTF-8" : encoding);
			bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				lines.add(line);
			}
			bufferedReader.close();
			inputStreamReader.close();
			if(isCloseStream){
				inputStream.close();
			}

			return lines;
		} catch (Exception e) {
			if (bufferedReader!=null){
				try {
					bufferedReader.close();
				}catch (Exception e1){
					e1.printStackTrace();
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (isCloseStream && inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * With append true the text is added at the end of an existing file, otherwise the file is
	 * replaced; FileWriter encodes with the platform default charset.
	 */
	public static boolean writeTextFile(String path, String data, boolean append) {
		boolean b = false;
		FileWriter fw = null;
		try {
			// The result is not checked, so the write is still attempted when no parent could be
			// derived or created.
			createParentDirectory(path);
			fw = new FileWriter(path, append);
			fw.write(data);
			// Closing inside the try means a flush failure during close leaves the result false;
			// the second close in finally then has no further effect.
			fw.close();
			b = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;

	}

	/**
	 * A null path gives a null File, which makes writeStreamToFile fail on getAbsolutePath and
	 * return false.
	 */
	public static boolean writeStreamToPath(String path, InputStream inputStream, boolean append) {
		File file = null;
		if (path != null) {
			file = new File(path);
		}
		return writeStreamToFile(file, inputStream, append);
	}

	public static boolean writeStreamToFile(File file, InputStream inputStream) {
		return writeStreamToFile(file, inputStream, false);
	}

	/**
	 * Copies the stream to the file in 1024-byte chunks and returns true only if every read, write
	 * and the flush succeed.
	 */
	public static boolean writeStreamToFile(File file, InputStream inputStream, boolean append) {
		boolean b = false;
		OutputStream outputStreamWriter = null;
		try {
			createParentDirectory(file.getAbsolutePath());
			outputStreamWriter = new FileOutputStream(file, append);
			byte[] b_s = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(b_s)) != -1) {
				outputStreamWriter.write(b_s, 0, len);
			}
			outputStreamWriter.flush();
			b = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The input stream is closed here only when the output stream was opened; if opening
			// the target fails, the caller's input stream stays open.
			if (outputStreamWriter != null) {
				try {
					outputStreamWriter.close();
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * Returns false when no parent can be derived, true when the parent is already a directory,
	 * otherwise the mkdirs result; "/sdcard/a/b.txt" checks or creates "/sdcard/a", while "b.txt"
	 * and "/b.txt" both give an empty parent and false.
	 */
	public static boolean createParentDirectory(String path) {
		String parentPath = getParentPath(path);
		boolean ret = true;
		if (CommonUtils.isEmptyString(parentPath)) {
			ret = false;
		} else {
			File parentFile = new File(parentPath);
			if (parentFile.exists() && parentFile.isDirectory()) {
				ret = true;
			} else {
				ret = parentFile.mkdirs();
			}
		}
		return ret;
	}

	/**
	 * Cuts at the last separator, so "/a/b.txt" gives "/a"; a path with no separator gives ""; a
	 * path that CommonUtils.isEmptyString treats as empty is returned unchanged.
	 */
	public static String getParentPath(String path) {
		if (!CommonUtils.isEmptyString(path)) {
			int lastChar = path.lastIndexOf(File.separator);
			if (lastChar == -1)
				path = "";
			else
				path = path.substring(0, lastChar);

		}
		return path;
	}

	/**
	 * Keeps what follows the last separator: "/a/b.txt" gives "b.txt", "/a/" gives "", and a path
	 * without a separator is returned unchanged.
	 */
	public static String getFileName(String path) {
		if (!CommonUtils.isEmptyString(path)) {
			int lastChar = path.lastIndexOf(File.separator);
			if (lastChar != -1)
				path = path.substring(lastChar + 1);
		}
		return path;
	}

	public static String getFileNameWithoutExtension(String path) {
		if (!CommonUtils.isEmptyString(path)) {
			// A dot counts only if it comes after the last separator: "/x/photo.jpg" gives
			// "photo", "/x.y/file" gives "file", and "archive.tar.gz" gives "archive.tar".
			int pos = path.lastIndexOf(EXTENSION_SEPARATOR);
			int lastChar = path.lastIndexOf(File.separator);
			if (lastChar == -1) {
				if (pos != -1)
					path = path.substring(0, pos);
			} else {
				if (pos == -1)
					path = path.substring(lastChar + 1);
				else {
					if (lastChar < pos) {
						path = path.substring(lastChar + 1, pos);
					} else {
						path = path.substring(lastChar + 1);
					}
				}
			}
		}
		return path;
	}

	public static String getExtensionName(String path) {
		// Gives the text after the last dot, or "" when there is no dot or the dot sits in a
		// directory part: "a/b.tar.gz" gives "gz", "a.b/c" gives "", and "a." gives "".
		if (!CommonUtils.isBlank(path)) {
			int pos = path.lastIndexOf(EXTENSION_SEPARATOR);
			int lastChar = path.lastIndexOf(File.separator);
			if (pos == -1) {
				path = "";
			} else if (lastChar >= pos) {
				path = "";
			} else {
				path = path.substring(pos + 1);
			}
		}
		return path;
	}

	/* 文件夹操作 */
	/**
	 * 获取APP的数据目录的绝对路径, 根据Context的`getFilesDir()`以及`getParent()`来获取app path
	 * 注意 此目录的内容会随着APP的删除一起删除
	 *
	 * @param context
	 * @return 数据目录的路径
	 */
	public static String getAppDataPath(Context context) {
		// The parent of getFilesDir() is the app's private data root, which holds files/ alongside
		// folders such as databases/ and shared_prefs/.
		return context.getFilesDir().getParent();
	}

	/**
	 * 获取外部存储的绝对路径 (注意 此根目录不随APP的删除而删除)
	 *
	 * @return 路径 if mounted else null
	 */
	public static String getExternalStoragePath() {

		// Only the MEDIA_MOUNTED state counts, so storage mounted read-only also yields null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/**
	 * 获取APP所在包的某个文件的绝对路径, 不检查也不创建目录
	 *
	 * @param context  APPlication context
	 * @param filePath 是目录绝对目录去除data/data/包名后的部分 (e.g. databases/a.db 则返回
	 *                 data/data/包名/databases/a.db的绝对目录
	 * @return 拼接后的绝对路径
	 * note: 没有对传入的`filePath`进行格式修正和路径判断
	 */
	public static String getAppDataFilePath(Context context, String filePath) {
		final String app_path = getAppDataPath(context);
		return (app_path + File.separator + filePath);
	}

	/**
	 * 获取外部存储设备目录下的某个路径 (注意 此根目录不随APP的删除而删除)
	 *
	 * @param filePath 是目录绝对目录去除根存储目录后的部分 (e.g. path = /storage/sdcard/a.txt, 则应该给出 a.txt)
	 * @return 拼接后的绝对路径, 外部存储未挂载时返回null
	 *
	 * note: 没有对传入的`filePath`进行格式修正和路径判断
	 */
	public static String getExternalFilePath(String filePath) {
		String storagePath = getExternalStoragePath();
		if (TextUtils.isEmpty(storagePath)) {
			return null;
		}
		return (storagePath + File.separator + filePath);
	}

	/**
	 * 获取目录, 不存在时创建
	 *
	 * @param dirPath 目录的绝对路径
	 * @return File if path exists or is created successfully, else null
	 */
	public static File getOrCreateDirectory(String dirPath) {
		// Returns null for an empty path, when the path exists but is a regular file, or when
		// mkdirs fails; a directory is only created when nothing exists at the path.
		File ret = null;
		if (!TextUtils.isEmpty(dirPath)) {
			File tmp = new File(dirPath);
			if (tmp.exists() && tmp.isDirectory()) {
				ret = tmp;
			} else if (!tmp.exists() && tmp.mkdirs()) {
				ret = tmp;
			}
		}
		return ret;
	}

	/**
	 * 获取文件并确保其父目录存在, 如果传入的是一个目录, 则效果同`getOrCreateDirectory`
	 *
	 * @param filePath 绝对路径
	 * @return File if the parent directory exists or is created successfully, else null
	 * @see #getOrCreateDirectory(String)
	 */
	public static File getOrCreateFile(String filePath) {
		// A path ending in a separator is treated as a directory; otherwise the path is split at
		// its last separator, the parent directory is ensured, and a File for the full path is
		// returned. The file itself is never created on disk.
		File f = null;
		if (!TextUtils.isEmpty(filePath)) {
			if (filePath.endsWith(File.separator)) {
				f = getOrCreateDirectory(filePath); // 目录
			} else {
				int lastIndex = filePath.lastIndexOf(File.separator);
				String parentPath = "", name = filePath;
				if (lastIndex >= 0) {
					if (lastIndex == filePath.length() - 1) {// 目录
						f = getOrCreateDirectory(filePath);
					} else {
						parentPath = filePath.substring(0, lastIndex);
						name = filePath.substring(lastIndex, filePath.length());
					}
				} else {
					// A bare name with no separator has no parent to prepare, so null is returned
					// without touching the disk.
					return f;
				}
				File parent = getOrCreateDirectory(parentPath);
				if (null != parent) {
					// The name keeps its leading separator from the substring above; File
					// collapses the doubled separator when it parses the path.
					f = new File(parent.getPath() + File.separator + name);
				}
			}
		}
		return f;
	}

	/**
	 * 获取APP Data下**目录**
	 *
	 * @param context   APP context
	 * @param directory 目录路径(e.g. <用于SharedPreferences的>shared_prefs)
	 * @return  File if a authorized directory or is created successfully, else null
	 */
	public static File getAppDataDirectory(Context context, String directory) {
		return getOrCreateDirectory(getAppDataFilePath(context, directory));
	}

	/**
	 * 获取外部存储目录下文件夹, 确保目录存在
	 *
	 * @param context   APP context
	 * @param directory 除去根存储设备目录剩下的部分
	 * @return  File <b>存在（或被创建）</b> if success else null
	 */
	public static File getExternalDirectory(Context context, String directory) {
		return getOrCreateDirectory(getExternalFilePath(directory));
	}

	/**
	 * 根据文件名获取app data下文件, 确保父目录存在
	 *
	 * @param context      APP context
	 * @param filePath 如果是目录, 则效果同`getAppDataDirectory`
	 * @return   File if success else null
	 *
	 * @see #getAppDataDirectory(Context, String)
	 */
	public static File getAppDataFile(Context context, String filePath) {
		return getOrCreateFile(getAppDataFilePath(context, filePath));
	}
	/**
	 * 根据文件名获取外部存储目录下文件，确保父目录存在
	 *
	 * @param context  APP context
	 * @param fileName 除去根存储设备目录剩下的部分,
	 *                 如 /storage/sdcard1/a/b/a.txt, 则为 a/b/a.txt
	 * @return File if success else null
	 * @see #getExternalDirectory(Context, String)
	 */

	public static File getExternalFile(Context context, String fileName) {
		return getOrCreateFile(getExternalFilePath(fileName));
	}

	/**
	 * 删除APP Data下某个文件(或目录)
	 *
	 * @param context      APP context
	 * @param filePath 为app data目录所包含子部分
	 * @return 是否删除成功
	 */
	public static boolean deleteAppDataFile(Context context, String filePath) {
		return deleteRecursively(getAppDataFilePath(context, filePath));
	}
	/**
	 * 删除外部存储设备目录下的文件或目录
	 *
	 * @param context      APP context
	 * @param filePath 除去根存储设备目录剩下的部分
	 * @return 操作是否成功
	 * @see #getExternalStoragePath()
	 */
	public static boolean deleteExternalFile(Context context, String filePath) {
		return deleteRecursively(getExternalFilePath(filePath));
	}
	/**
	 * 遍历删除文件或目录
	 *
	 * @param filePath 要被删除的路径
	 * @return 是否删除成功
	 */
	public static boolean deleteRecursively(String filePath) {
		// Returns false for an empty or missing path and the delete result for a regular file. For
		// a directory it returns true and removes only what is inside, leaving the directory
		// itself; deleteDirectory also removes the directory.
		boolean allDeleted = false;
		if (!TextUtils.isEmpty(filePath)) {

			// 递归删除目录中的子目录下所有文件
			File curDir = new File(filePath);
			if (curDir != null && curDir.exists()) {
				if (curDir.isFile()) {
					allDeleted = curDir.delete();
				} else {
					// list() returns null when the directory cannot be read, and that case is
					// reported as success just like an empty directory.
					String[] files = curDir.list();
					if (files == null || files.length < 1) {
						allDeleted = true;
					} else {
						allDeleted = true;
						for (int i = 0; i < files.length; i++) {
							File fileDelete;
							if (filePath.endsWith(File.separator)) {
								fileDelete = new File(filePath + files[i]);
							} else {
								fileDelete = new File(filePath + File.separator +
										files[i]);
							}
							if (fileDelete.isFile()) {
								fileDelete.delete();
							}
							// A subdirectory is emptied and then removed through deleteDirectory.
							// allDeleted stays true whatever the individual delete calls return.
							if (fileDelete.isDirectory()) {
								deleteRecursively(filePath + "/" + files[i]);
								deleteDirectory(filePath + "/" + files[i]);
								allDeleted = true;
							}
						}
					}

				}
			}

		}
		return allDeleted;
	}

	/**
	 * 递归删除目录下的所有文件及目录本身
	 *
	 * @param fileName
	 */
	public static void deleteDirectory(String fileName) {
		// Empties the tree first because File.delete only removes empty directories. For a plain
		// file, deleteRecursively has already removed it, so the later delete just returns false.
		// Exceptions are ignored.
		try {
			deleteRecursively(fileName);
			File file = new File(fileName.toString());
			file.delete();
		} catch (Exception e) {

		}

	}


	// 取得文件夹大小
	public static long getFileSizeBytes(File f)  {
		// Sums file lengths recursively; a null or missing file prints a message and counts as 0,
		// and an unreadable directory whose listFiles() is null counts as empty.
		long size = 0;
		if (f == null || !f.exists()) {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}else{
			if (!f.isFile()) {
				File flist[] = f.listFiles();
				for (File file : flist != null ? flist : new File[0]) {
					size = size + getFileSizeBytes(file);
				}
			} else {
				size = f.length();
			}
		}

		return size;
	}

	// 取得文件夹大小
	public static double getFileSizeMb(File f)  {
		// Each file is converted to MiB before summing, so two 512 KiB files give 0.5 + 0.5 = 1.0.
		double size = 0;
		if (f == null || !f.exists()) {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}else{
			if (!f.isFile()) {
				File flist[] = f.listFiles();
				for (File file : flist != null ? flist : new File[0]) {
					size = size + getFileSizeMb(file);
				}
			} else {
				size =  f.length()/1024.0/1024.0;
			}
		}
	return size;

	}

	/**
	 * 获取时间戳格式文件名: pre + yyyyMMdd_HHmmss + postfix
	 */

	@SuppressLint("SimpleDateFormat")
	public static String generateTimestampFileName(String pre, String postfix) {
		Date date = new Date();
		// Uses the device's default time zone and has one-second resolution, so two calls within
		// the same second with the same pre and postfix produce the same name.
		SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String file = new String();
		return pre + timestampFormat.format(date) + postfix;
	}

	/**
	 * Save a bitmap to a file
	 *
	 * @param bitmap
	 * @param file
	 * @param format
	 * @return true if successfully save
	 */

	public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
		// A null bitmap or file returns false without touching the disk.
		if (bitmap != null && file != null) {
			try {
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream out = new FileOutputStream(file);
				try {
					// Quality 100 applies to lossy formats; PNG ignores it. The method returns
					// whatever compress reports.
					boolean ok = bitmap.compress(format, 100, out);
					out.flush();
					return ok;
				} finally {
					// The stream is closed even when compress throws; any exception, including
					// from opening the file, results in false.
					out.close();
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Writes JPEG when no format is given, whatever extension the file has.
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file) {
		return saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
	}

	public static boolean saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
		return saveBitmap(bitmap, new File(filename), format);
	}

	public static boolean saveBitmap(Bitmap bitmap, String filename) {
		return saveBitmap(bitmap, new File(filename), Bitmap.CompressFormat.JPEG);
	}

	/**
	 * 复制文件, 使用(FileOutputStream FileInputStream BufferedInputStream
	 * BufferedOutputStream)进行包装.
	 *
	 * @param originalFp
	 * @param targetFp
	 *            保证目标文件的父级目录存在
	 */
	public static boolean copyFile(File originalFp, File targetFp) {
		// A missing source returns false; the target's parent directory is not created, so a
		// missing parent makes the FileOutputStream constructor throw and the copy fail.
		if (originalFp.exists()) {
			FileOutputStream fos = null;
			InputStream fis = null;
			try {
				fos = new FileOutputStream(targetFp);
				fis = new FileInputStream(originalFp);
				BufferedInputStream bis = new BufferedInputStream(fis);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				// 设置缓冲区的大小
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = bis.read(buf)) > 0) {
					bos.write(buf, 0, len);
				}
				// Closing the buffered output flushes its last partial buffer. This has to happen
				// before returning true, or the final bytes could be missing from the target.
				bis.close();
				bos.close();
				fis.close();
				fos.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取扩展名,带.
	 */
	public static String getExtensionWithDot(String fullFileName) {
		// Does not look at separators: "a.tar.gz" gives ".gz", but "dir.v2/file" gives ".v2/file".
		// A name without a dot gives "", and null stays null.
		String fileExtension;
		if (fullFileName == null)
			fileExtension = null;
		else {
			int dotPos = fullFileName.lastIndexOf(".");
			if (dotPos >= 0) {
				fileExtension = fullFileName.substring(dotPos);
			} else {
				fileExtension = "";
			}
		}

		return fileExtension;
	}
	/**
	 * 将文件大小从byte转成mb等
	 *
	 * @param size
	 * @return 示例: xx MB.
	 */
	public static String formatFileSize(final long size) {
		// The thresholds are tested from largest to smallest: 2^30 bytes for GB, 2^20 for MB, and
		// size >> 9 means 512 bytes or more for KB. So 600 becomes round(5.86) / 10 = "0.6 KB",
		// 300 stays "300 B", and 1610612736 becomes "1.5 GB".
		if (size >> 30 > 0)
			return Math.round(size * 10.f / (1 << 30)) / 10.f + " GB";
		if (size >> 20 > 0)
			return formatSizeInMb(size);
		if (size >> 9 > 0)
			return Math.round(size * 10.f / (1 << 10)) / 10.f + " KB";
		return size + " B";
	}

	public static String formatSizeInMb(long size) {
		// Rounds to one decimal: 5,500,000 × 10 / 1,048,576 ≈ 52.45, rounded to 52, gives "5.2
		// MB".
		return Math.round(size * 10.f / (1 << 20)) / 10.f + " MB";
	}

	/**
	 * Get the file extension by path
	 *
	 * @param path
	 * @return the extension without dot. return "" if path is empty or no
	 * extension.
	 */
	public static String getFileExtension(String path) {
		// Returns the text after the last dot unless the dot is the final character: "a.tar.gz"
		// gives "gz", and "a." or "abc" give "".
		if (path != null && path.length() > 0) {
			int i = path.lastIndexOf('.');

			if (i > -1 && i < path.length() - 1) {
				return path.substring(i + 1);
			}
		}
		return "";
	}

	/**
	 * 外部存储已挂载且根目录可写时返回true
	 *
	 * @return 是否可写
	 */
	public static boolean isExternalStorageWritable() {
		// Both the mounted state and write access to the storage root must hold; any exception
		// from the checks counts as not writable.
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
					&& new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 将文件名URL编码: path/测试.txt -> path/%E6%B5%8B%E8%AF%95.txt
	 * 用于含中文的路径
	 *
	 * @param filePath
	 */
	public static String getEncodedFilePath(String filePath) {

		String fileName = getFileNameWithoutExtension(filePath);
		String parentPath = getParentPath(filePath);
		String extension = getExtensionName(filePath);

		// Only the base name is encoded; the parent and the extension are kept as they are, and
		// the parent is joined with '/'. A path with no separator gets no parent prefix. The
		// one-argument URLEncoder.encode uses the platform default charset and turns spaces into
		// '+'.
		return (filePath.indexOf(File.separator) == -1 ? "" : parentPath + '/') + URLEncoder.encode(fileName)
				+ (TextUtils.isEmpty(extension) ? "" : '.' + extension);
	}
}
