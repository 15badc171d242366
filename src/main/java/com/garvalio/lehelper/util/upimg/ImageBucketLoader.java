/*
 * A singleton that needs init with a context before the first read; without a context no query
 * runs, and the resulting empty list stays cached until a refresh. getImageBuckets reads the media
 * store once and keeps the list until it is called with refresh true. It is synchronized, so
 * concurrent callers don't load twice.
 */
package com.garvalio.lehelper.util.upimg;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store and groups them by folder (bucket), for the
 * picker's folder grid. The grouping is kept after the first read; ask again with refresh to
 * re-read.
 */
public class ImageBucketLoader {
    private static final ImageBucketLoader INSTANCE = new ImageBucketLoader();
    private Context context;
    private List<ImageBucket> buckets;

    public static ImageBucketLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
        if (buckets == null || refresh) {
            buckets = loadBuckets();
        }
        return buckets;
    }

    private List<ImageBucket> loadBuckets() {
        // Insertion order is kept, and rows come newest first, so the folder holding the most
        // recent picture is listed first.
        Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context == null ? null : context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow the columns array: 0 is the id, 1 the path, 2 the
                    // folder name.
                    String name = cursor.getString(2);
                    // Buckets are keyed by display name alone, so same-named folders in different
                    // places join one bucket.
                    ImageBucket bucket = byName.get(name);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = name;
                        bucket.images = new ArrayList<ImageItem2>();
                        byName.put(name, bucket);
                    }
                    ImageItem2 item = new ImageItem2();
                    item.imageId = cursor.getString(0);
                    item.imagePath = cursor.getString(1);
                    // The full picture path doubles as the thumbnail path.
                    item.thumbnailPath = item.imagePath;
                    bucket.images.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<ImageBucket>(byName.values());
    }
}
