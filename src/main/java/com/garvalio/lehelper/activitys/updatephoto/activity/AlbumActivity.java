/*
 * Starts the system picker for images with multiple selection, then, on its answer, turns each
 * returned URI into a file path and a scaled bitmap and appends it as an ImageItem to the shared
 * group for the section's code. The activity sets no layout and finishes after any result from the
 * picker. It is listed in PublicWay.activityList between onCreate and onDestroy.
 */
package com.garvalio.lehelper.activitys.updatephoto.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;
import com.garvalio.lehelper.activitys.updatephoto.bean.PublicWay;
import com.garvalio.lehelper.activitys.updatephoto.common.BitmapUtils;
import com.garvalio.lehelper.util.StorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's album for one document section (extras "codevalue", "codedisplayname") and
 * adds them to BitmapUtils.imageGroups under that code, at most PublicWay.num in all; the starting screen
 * redraws its grid when this one returns.
 */
public class AlbumActivity extends Activity {

    /**
     * Matched in onActivityResult so only the picker's answer is treated as a selection.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublicWay.activityList.add(this);
        // A restored instance does not launch again; the picker started by the first instance is
        // still open and its result comes to onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // With several images chosen, the URIs arrive as ClipData rather than as the intent's
        // data; picked() reads both shapes.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Without an app that answers GET_CONTENT for images, startActivityForResult would throw
        // ActivityNotFoundException, so the user gets a toast and the screen closes.
        if (pick.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick sets no result, so the caller sees RESULT_CANCELED and nothing is
        // added.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            String code = getIntent().getStringExtra("codevalue");
            List<ImageItem> group = BitmapUtils.imageGroups.get(code);
            if (group == null) {
                group = new ArrayList<>();
                BitmapUtils.imageGroups.put(code, group);
            }
            for (Uri uri : picked(data)) {
                // The cap counts pictures already in the group: with PublicWay.num 9 and 7
                // present, only the first 2 of 5 picked URIs are added.
                if (group.size() >= PublicWay.num) {
                    break;
                }
                // A URI with no file path, or a file that cannot be read or decoded, is skipped
                // silently and does not count toward the cap.
                String path = StorageUtils.getFilePathFromUri(this, uri);
                Bitmap bitmap = null;
                try {
                    bitmap = path == null ? null : BitmapUtils.loadScaledBitmap(path);
                } catch (IOException ignored) {
                    // not readable: skipped
                }
                if (bitmap == null) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                item.setBitmap(bitmap);
                item.setCodevalue(code);
                item.setCodedisplayname(getIntent().getStringExtra("codedisplayname"));
                group.add(item);
            }
            // Set even when every picked image was skipped.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublicWay.activityList.remove(this);
    }

    /**
     * An intent carrying neither ClipData nor data yields an empty list, and the loop above adds
     * nothing.
     */
    private static List<Uri> picked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
