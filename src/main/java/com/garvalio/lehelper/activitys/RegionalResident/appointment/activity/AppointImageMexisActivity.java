/*
 * Full-screen picture viewer. onCreate decodes the file named by the filePath extra directly into
 * the image view, and a click listener on that same view finishes the activity.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvalio.lehelper.R;

/**
 * Shows the picture at the "filePath" extra full screen; a tap closes it.
 */
public class AppointImageMexisActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_image_mexis);
        ImageView imageView = (ImageView) findViewById(R.id.appoint_image_mexis_img);
        String filePath = getIntent().getStringExtra("filePath");
        // Without the extra, the view keeps whatever the layout gives it, and the activity still
        // opens.
        if (filePath != null) {
            // decodeFile returns null when the file cannot be read or decoded, which leaves the
            // view blank.
            imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
