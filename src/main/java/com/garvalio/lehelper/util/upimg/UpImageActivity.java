/*
 * Hosts an image picker that swaps two fragments in one container: a bucket list first, then the
 * images of a chosen bucket. The selection starts from the ImagePicker singleton's saved paths,
 * chosen by the "case" intent extra, and is passed to the image list fragment. On confirm, the
 * selection is processed on a worker thread. The handler then closes the compress dialog, sets the
 * result and finishes the activity.
 */
package com.garvalio.lehelper.util.upimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ClickGuard;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class UpImageActivity extends FragmentActivity implements OnViewClickListener, ImagePickCallback {
    Context context;
    FragmentManager fragmentManager;
    MenuTopView topMenu;
    FrameLayout compressContainer;

    /**
     * Working selection, seeded in initViews, then given to each ImageListFragment and to
     * ImagePicker on confirm.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();

    private long lastClickTime = 0;

    @Override
    public void onViewClick(View view, int position) {
        // lastClickTime moves only when ClickGuard accepts the click.
        if (ClickGuard.canClick(lastClickTime)) {//防重复点击
            lastClickTime = System.currentTimeMillis();
            Fragment curFragmnet = fragmentManager.findFragmentById(R.id.upimg_container);
            // From the image list, the top menu goes back to the bucket list; from the bucket list
            // or an empty container, it closes the activity.
            if (curFragmnet != null && curFragmnet instanceof ImageListFragment) {
                showBucketList();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upimg_act);
        initViews();
        showBucketList();
        Log.e("TAG", "intent===" + this.getIntent().getStringExtra("case"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        context = this;
        topMenu = (MenuTopView) findViewById(R.id.mymenutop);
        compressContainer = (FrameLayout) findViewById(R.id.upimg_container_compress);
        fragmentManager = getSupportFragmentManager();

        // A "case" extra equal to "case" seeds the selection from caseImagePaths; any other value
        // or no extra uses imagePaths. The same test picks the processing call in onConfirm and
        // the result code in the handler, so all three must stay in step.
        if (this.getIntent().getStringExtra("case") != null && "case".equals(this.getIntent().getStringExtra("case"))) {
            for (String ds : ImagePicker.getInstance().caseImagePaths) {
                selectedImages.add(ds);
            }
        } else {
            for (String ds : ImagePicker.getInstance().imagePaths) {
                selectedImages.add(ds);
            }
        }

    }

    private void showBucketList() {
        topMenu.setCenterText("");
        Fragment fragment = new BucketListFragment();
        // replace drops whichever fragment is showing, so going back to buckets builds a fresh
        // list.
        fragmentManager.beginTransaction().replace(R.id.upimg_container, fragment).commit();
    }

    private void showImagesOf(ImageBucket bucket) {
        topMenu.setCenterText("");
        Fragment fragment = new ImageListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag_ImageBucket", bucket);
        // The image list receives the chosen bucket and the current selection under these two
        // keys.
        bundle.putStringArrayList("tag_selected_images", selectedImages);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.upimg_container, fragment).commit();
    }


    @Override
    public void onBucketSelected(ImageBucket bucket) {
        showImagesOf(bucket);
    }


    @Override
    public void onConfirm() {
        CompressDialogHelper.show(fragmentManager);//压图提示框
        // Processing runs off the UI thread while the compress dialog is up; after a short sleep,
        // message 202 hands control back to the handler.
        new Thread() {
            public void run() {
                if (UpImageActivity.this.getIntent().getStringExtra("case") != null && "case".equals(UpImageActivity.this.getIntent().getStringExtra("case"))) {
                    ImagePicker.getInstance().processCaseImages(selectedImages);
                } else {
                    ImagePicker.getInstance().processImages(selectedImages);
                }

                SystemClock.sleep(100);
                handler.sendEmptyMessage(202);
            }
        }.start();

    }

    /**
     * Built during construction on the UI thread, so handleMessage runs there and can touch
     * fragments and finish the activity; it acts only on 202.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 202) {
                CompressDialogHelper.dismiss(fragmentManager);//关闭压图提示框
                if (UpImageActivity.this.getIntent().getStringExtra("case") != null && "case".equals(UpImageActivity.this.getIntent().getStringExtra("case"))) {
                    // The case flow reports -2 instead of RESULT_OK (-1), so the caller can tell
                    // the two flows apart.
                    setResult(-2);

                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        }
    };


}
