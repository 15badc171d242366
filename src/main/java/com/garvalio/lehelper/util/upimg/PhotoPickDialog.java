/*
 * Bottom sheet offering two sources for a picture: the camera or the album. The camera path checks
 * the picker's limit and gets an output file from ImagePicker. On Android 6.0 and later it asks
 * for camera permission, then starts the capture intent with a FileProvider URI, and the result
 * returns to the hosting activity under REQUEST_CAMERA. The album path starts UpImageActivity for
 * REQUEST_ALBUM. The context must be an Activity, since both paths cast it to start activities.
 */
package com.garvalio.lehelper.util.upimg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalio.lehelper.R;

import java.io.File;

public class PhotoPickDialog extends PopupDialog {


    /**
     * Kept so that retryCapture can start the capture again with the same output file.
     */
    public String capturePath;
    /**
     * Only the value "iscase" changes behaviour, by adding a "case" extra to the album intent.
     */
    public String caseFlag;

    @SuppressLint("InflateParams")
    public PhotoPickDialog(Context context) {
        super(context, R.layout.upimg_popupwindows,
                R.style.dialogStyle_floating_bgdark);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        // Both buttons share one handler, and PopupDialog dismisses the dialog after each click
        // unless that was turned off.
        setListener(itemClickHandler);
        bindClick(R.id.upimg_popupwindows_camera);
        bindClick(R.id.upimg_popupwindows_photo);
        setCancelView(R.id.upimg_popupwindows_cancel);
        caseFlag = null;
    }

    public PhotoPickDialog(Context context, String caseFlag) {
        super(context, R.layout.upimg_popupwindows,
                R.style.dialogStyle_floating_bgdark);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        setListener(itemClickHandler);
        bindClick(R.id.upimg_popupwindows_camera);
        bindClick(R.id.upimg_popupwindows_photo);
        setCancelView(R.id.upimg_popupwindows_cancel);
        this.caseFlag = caseFlag;
    }

    private final ItemClickListener itemClickHandler = new ItemClickListener() {
        @Override
        public void onItemClick(View v, Object tag) {
            int id = v.getId();
            if (id == R.id.upimg_popupwindows_camera) {
                openCamera();
            } else if (id == R.id.upimg_popupwindows_photo) {
                Intent intent = new Intent(context, UpImageActivity.class);
                if (caseFlag != null && "iscase".equals(caseFlag)) {
                    intent.putExtra("case", "case");
                }
                if (caseFlag != null && "iscase".equals(caseFlag)) {
                    ((Activity)context).startActivityForResult(intent, ImagePicker.REQUEST_ALBUM);
                } else {
                    ((Activity) context).startActivityForResult(intent, ImagePicker.REQUEST_ALBUM);
                }
            }
        }
    };

    private void openCamera() {
        // Returns before touching storage when the selection is already full, for example 9
        // selected with a max of 9.
        int totalCount = ImagePicker.getInstance().getSelectedCount();
        if (totalCount >= ImagePicker.getInstance().getMaxCount()) {
            Toast.makeText(context, "最多上传" + ImagePicker.getInstance().getMaxCount() + "图片", Toast.LENGTH_SHORT).show();
            return;
        }
        String filePath = ImagePicker.getInstance().getCaptureImagePath(true);
        // An empty path from the picker is treated as no external storage being available.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(context, "没有SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filePath != null) {
            capturePath = filePath;
            requestCameraPermission(capturePath);
        } else {
            Toast.makeText(context, "路径为空", Toast.LENGTH_LONG).show();
        }
    }

    public void retryCapture() {
        startCapture(capturePath);
    }

    public void startCapture(String outPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File out = new File(outPath);
        // Creates the target folder first, so the camera app has a place to write the file.
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }

        // A content URI from the FileProvider helper is passed instead of a file URI, because
        // Android 7.0 and later reject file URIs handed to other apps.
        Uri uri = com.zhy.base.fileprovider.FileProvider7.getUriForFile(context, out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) context).startActivityForResult(intent, ImagePicker.REQUEST_CAMERA);
    }

    public void requestCameraPermission(final String outPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // When permission is missing, capture does not start here; the request result
                // reaches the activity with request code 23, and going on needs a later call to
                // retryCapture, which reuses capturePath.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 23);
            } else {
                startCapture(outPath);
            }
        } else {
            startCapture(outPath);
        }
    }
}
