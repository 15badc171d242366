/*
 * Builds its view in code: a black full-screen frame holding one ImageView that decodes the JPEG
 * bytes passed in the intent, scales them to fit the screen keeping proportions, and closes the
 * screen on a tap.
 */
package com.garvalio.lehelper.activitys.updatephoto.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows one picture of a document section full screen (extra "bitmap": its JPEG bytes); a tap closes it.
 */
public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        byte[] bytes = getIntent().getByteArrayExtra("bitmap");
        // Without the extra the screen stays black but still closes on a tap; bytes that fail to
        // decode give a null bitmap, which also leaves the view empty.
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            image.setImageBitmap(bitmap);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
