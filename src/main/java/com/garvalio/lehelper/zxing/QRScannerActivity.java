package com.garvalio.lehelper.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.RegionalDoctor.model.KeyValue;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码: shows the camera preview and decodes its frames with zxing until a QR code is read.
 * The text is posted on the default EventBus as a KeyValue (key "qrcode", value the text), which
 * the screen that opened this one handles, and this screen closes.
 */
public class QRScannerActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String KEY_QRCODE = "qrcode";

    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("QRScanner", "camera not available", e);
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("QRScanner", "preview failed", e);
        }
    }

    /**
     * Decodes one NV21 preview frame; the first frame that holds a QR code ends the scan.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            cam.setPreviewCallback(null);
            onScanned(text);
        }
    }

    /**
     * The text of the QR code in the luminance (Y) plane of an NV21/YUV frame, read inside
     * scanFrame, or null when the frame holds none.
     */
    String decode(byte[] data, int width, int height) {
        int[] frame = scanFrame(width, height);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, frame[0], frame[1],
                frame[2], frame[3], false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** left, top, width and height of the part of the frame that is read: here the whole frame */
    protected int[] scanFrame(int width, int height) {
        return new int[]{0, 0, width, height};
    }

    /** called once with the first code read; the preview has stopped delivering frames */
    protected void onScanned(String text) {
        KeyValue keyValue = new KeyValue();
        keyValue.key = KEY_QRCODE;
        keyValue.value = text;
        EventBus.getDefault().post(keyValue);
        finish();
    }
}
