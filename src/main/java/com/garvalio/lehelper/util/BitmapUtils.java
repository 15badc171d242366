/*
 * Loads images from disk as down-sampled Bitmaps, corrects their orientation from EXIF data, and
 * encodes bitmaps as Base64 text. loadSampledBitmap first reads only the image bounds and derives
 * a sample size from them with calculateInSampleSize. It then decodes the reduced image and passes
 * it through readExifRotation and rotateBitmap. loadBitmapFromUri uses the same two-pass decode
 * with a fixed width target, resolving the file path through StorageUtils each time. All methods
 * are static and share no state.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 70 does not change the output; the
                // resulting bytes are then encoded with Android's Base64 DEFAULT flags.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null is returned when the bitmap is null or an IOException is caught.
        return result;
    }

    public static Bitmap loadSampledBitmap(String picPath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode allocates no pixels and only fills
        // outWidth and outHeight, which the sample size is computed from.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);

        options.inSampleSize = calculateInSampleSize(options, 160, 240);
        options.inJustDecodeBounds = false;
        // A null result here, for example for a missing or undecodable file, skips rotation and
        // the method returns null.
        Bitmap retBmp = BitmapFactory.decodeFile(picPath, options);

        if (retBmp != null) {
            int degree = readExifRotation(picPath);
            bitmap = rotateBitmap(retBmp, degree);
            ByteArrayOutputStream baos = null;

            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 15, baos);
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The local named width holds the image height and is compared with reqHeight, while
        // height holds the width and is compared with reqWidth. Each ratio is rounded and the
        // larger one wins: a 640x960 image with 160x240 requested gives round(960/240)=4 and
        // round(640/160)=4, so 4. An image within both limits keeps 1.
        final int width = options.outHeight;
        final int height = options.outWidth;

        int inSampleSize = 1;
        if (width > reqHeight || height > reqWidth) {
            final int halfHeight = Math.round((float) width / reqHeight);
            final int halfWidth = Math.round((float) height / reqWidth);
            inSampleSize = halfHeight >= halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap rotatedBitmap = null;

        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The full bitmap is redrawn through the rotation matrix with filtering on; a null
            // input returns null instead.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
        return rotatedBitmap;
    }

    public static int readExifRotation(String path) {
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Orientations other than the three plain rotations, including flipped ones, leave the
            // result at 0, and an IOException while reading the file also yields 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation += 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation += 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation += 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    public static Bitmap loadBitmapFromUri(Uri uri, Context myContext) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(StorageUtils.getFilePathFromUri(myContext, uri), options);
        // Only the width counts: an image 1200 px wide gives inSampleSize 1200/300 = 4, while
        // anything narrower than 300 keeps the default full-size decode.
        if (options.outWidth >= 300) {
            options.inSampleSize = options.outWidth / 300;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(StorageUtils.getFilePathFromUri(myContext, uri), options);
        return bitmap;
    }
}
