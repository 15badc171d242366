/*
 * Shows a full-width, bottom-aligned dialog for adding photos by camera, by album or for
 * cancelling. The camera path runs openCamera, which enforces the image limit from UpImgConfig,
 * creates a save path and stores it in cameraImagePath. checkCameraPermission then starts capture
 * or requests CAMERA with code 23, and after a grant the host calls resumeCapture. The host
 * Activity receives results under code 0xc9 for capture and 0xca for the album screen. The context
 * must be an Activity, because results are started from it.
 */
package com.garvalio.lehelper.view.upimg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalio.lehelper.R;

import java.io.File;

/**
 * 调取系统拍照的对话框
 */
public class CameraPickDialog extends BaseCenterDialog {

    /**
     * Set by openCamera before the permission check; resumeCapture passes it to new File, which
     * throws on null, so a path must already exist.
     */
    public String cameraImagePath;
    /**
     * Only the exact value "iscase" turns on case mode; null or any other value gives normal mode.
     */
    public String source;// 为 "iscase" 时以病例模式打开相册

    private final DialogClickListener popupClickListener = new DialogClickListener() {
        @Override
        public void onDialogClick(View view, Object tag) {
            final int viewId = view.getId();
            // Because dismissOnClick defaults to true, the base class closes the dialog after
            // either choice.
            if (viewId == R.id.upimg_popupwindows_camera) {// 拍照
                openCamera();
            } else if (viewId == R.id.upimg_popupwindows_photo) {// 相册选择图片
                Intent intent = new Intent(context, UpImageActivity.class);
                // UpImageActivity reads this extra to pick the case image list and to return
                // result code -2.
                if (source != null && "iscase".equals(source)) {
                    intent.putExtra("case", "case");
                }
                // Both modes use request code 0xca, so the host tells them apart by result code
                // (-2 for case, RESULT_OK otherwise).
                if (source != null && "iscase".equals(source)) {
                    ((Activity) context).startActivityForResult(intent, 0xca);
                } else {
                    ((Activity) context).startActivityForResult(intent, 0xca);
                }
            }
        }
    };


    @SuppressLint("InflateParams")
    public CameraPickDialog(Context context) {
        // Both constructors build the same dialog and differ only in source; the cancel view
        // dismisses without reaching popupClickListener.
        super(context, R.layout.upimg_popupwindows, R.style.dialogStyle_floating_bgdark);
        this.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setGravityValue(Gravity.BOTTOM);
        this.setListener(popupClickListener);
        this.bindClick(R.id.upimg_popupwindows_camera);
        this.bindClick(R.id.upimg_popupwindows_photo);
        this.setCancelButton(R.id.upimg_popupwindows_cancel);
        source = null;
    }

    public CameraPickDialog(Context context, String source) {
        super(context, R.layout.upimg_popupwindows, R.style.dialogStyle_floating_bgdark);
        this.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setGravityValue(Gravity.BOTTOM);
        this.setListener(popupClickListener);
        this.bindClick(R.id.upimg_popupwindows_camera);
        this.bindClick(R.id.upimg_popupwindows_photo);
        this.setCancelButton(R.id.upimg_popupwindows_cancel);
        this.source = source;
    }

    private void openCamera() {
        // Example: with a limit of 9 and 9 images already counted, a toast shows and no capture
        // starts.
        if (UpImgConfig.getInstance().getImageCount() >= UpImgConfig.getInstance().getMaxImageCount()) {
            Toast.makeText(context, "" + UpImgConfig.getInstance().getMaxImageCount() + "", Toast.LENGTH_SHORT).show();
        } else {
            String savePath = UpImgConfig.getInstance().createImagePath(true);

            // TextUtils.isEmpty also covers null, so an absent path ends here with a toast.
            if (TextUtils.isEmpty(savePath)) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            } else if (savePath != null) {
                // Stored before the permission check so that resumeCapture can reuse it once
                // permission is granted.
                cameraImagePath = savePath;
                checkCameraPermission(savePath);
            } else {
                Toast.makeText(context, "", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void resumeCapture() {
        startCamera(cameraImagePath);
    }

    public void startCamera(String cameraImagePath) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraImageFile = new File(cameraImagePath);
        // If no app can handle image capture, the call returns without any message.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            int currentapiVersion = Build.VERSION.SDK_INT;// 7.0 以下直接使用文件Uri，否则通过 ContentResolver 生成Uri
            Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
            // Below API 24 a file Uri is passed directly. From 24 on, a MediaStore row whose DATA
            // column holds the target path is inserted, and its content Uri is given to the
            // camera. Both branches use request code 0xc9.
            if (currentapiVersion < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                ((Activity) context).startActivityForResult(intent, 0xc9);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, cameraImageFile.getAbsolutePath());
                Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                ((Activity) context).startActivityForResult(intent, 0xc9);
            }
        }
    }

    /**
     * 6.0 及以上先检查相机权限，未授权时申请权限
     *
     * @param imagePath 图片路径
     */
    public void checkCameraPermission(String imagePath) {
        // Below Android 6.0 permissions are granted at install, so capture starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Capture does not start here; the result with code 23 arrives in the Activity,
                // which must call resumeCapture after a grant.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 23);
            } else {
                startCamera(imagePath);
            }
        } else {
            startCamera(imagePath);
        }
    }
}
