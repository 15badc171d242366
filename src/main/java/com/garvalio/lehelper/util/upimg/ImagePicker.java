package com.garvalio.lehelper.util.upimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garvalio.lehelper.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a screen lets the user pick (PhotoPickDialog: camera, request 201, or album via UpImageActivity,
 * request 202), shared by the screen, the dialog and the album. A screen sets it up with the most pictures it
 * takes and the longest side (px) they are sent with, then hands every onActivityResult to it. selectedPaths
 * holds the picked local files; getThumbPath & co give the file scaled down for sending. In crop mode (one
 * picture) the pick goes through the system crop screen first (request 203).
 * The screens name the same calls differently; the aliases are listed with each.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 201;
    public static final int REQUEST_ALBUM = 202;
    public static final int REQUEST_CROP = 203;

    private static ImagePicker instance;

    /** the picked pictures (local paths), in order */
    public final List<String> selectedPaths = new ArrayList<>();
    /** same list as selectedPaths */
    public final List<String> selectedImages = selectedPaths;
    /** the album pictures last confirmed (shown as already chosen when the album opens again) */
    public final List<String> imagePaths = new ArrayList<>();
    /** the same for the case-picture album ("case" extra) */
    public final List<String> caseImagePaths = new ArrayList<>();

    private Context context;
    private int maxCount = 1;
    private int maxSize = 800;
    private boolean crop;
    private String capturePath;
    private String cropPath;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** starts a new pick: up to maxCount pictures, sent with their longest side at most maxSize px */
    public void init(Activity activity, int maxCount, int maxSize) {
        this.context = activity.getApplicationContext();
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        this.crop = false;
        selectedPaths.clear();
        imagePaths.clear();
        caseImagePaths.clear();
    }

    /** one picture, cropped to a square first when crop is true */
    public void init(Activity activity, boolean crop, int size) {
        init(activity, 1, size);
        this.crop = crop;
    }

    public void configure(Activity activity, int maxCount, int maxSize) {
        init(activity, maxCount, maxSize);
    }

    public void setup(Activity activity, int maxCount, int maxSize) {
        init(activity, maxCount, maxSize);
    }

    public void startPick(Activity activity, int maxCount, int maxSize) {
        init(activity, maxCount, maxSize);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    public int getPickedCount() {
        return getSelectedCount();
    }

    public int getCount() {
        return getSelectedCount();
    }

    /** the grid cell of the "add" button: right after the pictures */
    public int getAddButtonIndex() {
        return getSelectedCount();
    }

    public int getAddPosition() {
        return getAddButtonIndex();
    }

    /** a new file for the camera to write into (null when there is no place to keep it) */
    public String getCaptureImagePath(boolean makeNew) {
        File dir = dir("capture");
        if (dir == null) {
            return null;
        }
        if (makeNew || capturePath == null) {
            capturePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        return capturePath;
    }

    /** the album's confirmed pictures become the pick (scaled down now, off the main thread) */
    public void processImages(List<String> images) {
        imagePaths.clear();
        imagePaths.addAll(images);
        take(images);
    }

    public void processCaseImages(List<String> images) {
        caseImagePaths.clear();
        caseImagePaths.addAll(images);
        take(images);
    }

    private void take(List<String> images) {
        selectedPaths.clear();
        for (String path : images) {
            if (selectedPaths.size() < maxCount) {
                selectedPaths.add(path);
                getThumbPath(path);
            }
        }
    }

    /** to be called with every onActivityResult of the screen; handles 201, 202 and 203 */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && capturePath != null && new File(capturePath).exists()) {
            if (crop) {
                startCrop(activity, capturePath);
            } else if (selectedPaths.size() < maxCount) {
                selectedPaths.add(capturePath);
            }
        } else if (requestCode == REQUEST_ALBUM && crop && !selectedPaths.isEmpty()) {
            startCrop(activity, selectedPaths.get(0));
        } else if (requestCode == REQUEST_CROP && cropPath != null && new File(cropPath).exists()) {
            selectedPaths.clear();
            selectedPaths.add(cropPath);
        }
    }

    public void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, requestCode, resultCode, data);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, requestCode, resultCode, data);
    }

    private void startCrop(Activity activity, String source) {
        File dir = dir("crop");
        if (dir == null) {
            return;
        }
        cropPath = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(source)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", maxSize);
        intent.putExtra("outputY", maxSize);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(new File(cropPath)));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The picture scaled down so its longest side is at most maxSize, as a JPEG in the app's cache (made once
     * per picture); the picture itself when it can't be read.
     */
    public String getThumbPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File dir = dir("thumb");
        if (dir == null) {
            return path;
        }
        File out = new File(dir, Md5Utils.md5(path + "#" + maxSize) + ".jpg");
        if (out.exists()) {
            return out.getAbsolutePath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return path;
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
        } catch (IOException e) {
            out.delete();
            return path;
        }
        return out.getAbsolutePath();
    }

    public String getThumbnailPath(String path) {
        return getThumbPath(path);
    }

    public String getPicPath(String path) {
        return getThumbPath(path);
    }

    public String getPickedPath(String path) {
        return getThumbPath(path);
    }

    public String getPath(String path) {
        return getThumbPath(path);
    }

    public String getDisplayPath(String path) {
        return getThumbPath(path);
    }

    public String compress(String path) {
        return getThumbPath(path);
    }

    public String toFilePath(String path) {
        return getThumbPath(path);
    }

    public File getFile(String path) {
        return new File(getThumbPath(path));
    }

    private File dir(String name) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "upimg" + File.separator + name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
