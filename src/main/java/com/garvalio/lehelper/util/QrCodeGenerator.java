/*
 * Draws a QR code for a text into a black-on-white bitmap using zxing. The single-argument form
 * uses a 500-pixel square. The sized form encodes with UTF-8 and a one-module margin, copies the
 * bit matrix pixel by pixel into an int array, and writes that array into a new ARGB bitmap.
 */
package com.garvalio.lehelper.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes of a text as black-on-white bitmaps (zxing).
 */
public class QrCodeGenerator {

    public static final int DEFAULT_SIZE = 500;

    public static Bitmap createQrCode(String content) throws WriterException {
        return createQrCodeSized(content, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public static Bitmap createQrCodeSized(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Sets the character set for the encoder so that non-Latin text is encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin is counted in modules, so the code keeps a quiet border one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        // Asks zxing for a matrix of exactly width by height. A WriterException from the encoder
        // reaches the caller unchanged.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: for width 500, the point (3, 2) goes to index
                // 2*500+3 = 1003.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride equal to width matches the row-by-row layout of the pixels array.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
