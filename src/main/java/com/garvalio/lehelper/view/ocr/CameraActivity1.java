package com.garvalio.lehelper.view.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;

/**
 * Takes the photo of an ID card for the OCR screens: the camera writes it to the file of extra
 * "outputFilePath"; the result (RESULT_OK) carries back extra "contentType" ("IDCardFront"/"IDCardBack").
 * Without a camera app, or when the user backs out, the result is RESULT_CANCELED.
 */
public class CameraActivity1 extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (path == null || capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File out = new File(path);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, out));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
