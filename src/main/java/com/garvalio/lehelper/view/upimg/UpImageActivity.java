/*
 * Runs the image picker. onCreate copies the current selection from UpImgConfig into
 * selectedImages, choosing the case or normal list by the "case" extra, then shows the bucket
 * list. onBucketSelected replaces it with an image grid that receives the bucket and the selection
 * list. onItemClick acts as back: from the grid it returns to the bucket list, otherwise it
 * finishes. onConfirm shows a compress dialog and saves the selection on a worker thread, then a
 * handler message 0xca dismisses the dialog, sets the result and finishes.
 */
package com.garvalio.lehelper.view.upimg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ClickGuard;

import java.util.ArrayList;

/**
 * 选择图片的界面：先显示相册列表，再显示相册中的图片
 */
@SuppressLint("NewApi")
public class UpImageActivity extends FragmentActivity implements ItemClickListener, ImagePickCallback {
    Context context;
    FrameLayout compressContainer;
    FragmentManager fragmentManager;
    MenuTopView menuTop;
    /**
     * Seeded from UpImgConfig in initViews, handed to the grid fragment, and saved back to
     * UpImgConfig in onConfirm.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Updated on each accepted click; ClickGuard decides from it whether a new click is let
     * through.
     */
    private long lastClickTime = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch the UI and finish.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xca) {
                CompressDialogUtil.dismissDialog(fragmentManager);
                // -2 marks case mode so that the caller, which uses request code 0xca for both
                // modes, can tell the results apart.
                if(getIntent().getStringExtra("case")!=null&&"case".equals(getIntent().getStringExtra("case"))){
                    setResult(-2);
                }else{
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        }
    };

    @Override
    public void onItemClick(View view, int pos) {
        if (!ClickGuard.isClickAllowed(lastClickTime))
            return;
        lastClickTime = System.currentTimeMillis();
        android.support.v4.app.Fragment fragment = fragmentManager.findFragmentById(R.id.upimg_container);
        // With the grid showing, back returns to the album list; from the album list it closes the
        // picker.
        if (fragment != null && fragment instanceof ImageSelectFragment) {
            showBucketList();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upimg_act);
        initViews();
        showBucketList();
        Log.e("TAG","intent==="+getIntent().getStringExtra("case"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        context = this;
        menuTop = (MenuTopView) findViewById(R.id.mymenutop);
        compressContainer = (FrameLayout) findViewById(R.id.upimg_container_compress);
        fragmentManager = getSupportFragmentManager();
        // The "case" extra chooses caseImagePaths over imagePaths as the starting selection.
        if(getIntent().getStringExtra("case")!=null&&"case".equals(getIntent().getStringExtra("case"))){
            for (String i : UpImgConfig.getInstance().caseImagePaths) {
                selectedImages.add(i);
            }
        }else{
            for (String i : UpImgConfig.getInstance().imagePaths) {
                selectedImages.add(i);
            }
        }
    }

    private void showBucketList() {
        menuTop.setCenterText("");
        android.support.v4.app.Fragment fragment = new BucketListFragment();
        // Fragments are replaced without a back stack, so returning from the grid depends on
        // onItemClick.
        fragmentManager.beginTransaction().replace(R.id.upimg_container, fragment).commit();
    }

    private void showImageGrid(ImageBucket ib) {
        menuTop.setCenterText("");

        android.support.v4.app.Fragment fragment = new ImageSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag_ImageBucket", ib);
        // The selection list travels to the grid in the Bundle.
        bundle.putStringArrayList("tag_selected_images", selectedImages);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.upimg_container, fragment).commit();
    }

    @Override
    public void onBucketSelected(ImageBucket ib) {
        showImageGrid(ib);
    }

    @Override
    public void onConfirm() {
        CompressDialogUtil.showDialog(fragmentManager);

        // Saving runs off the main thread so the compress dialog stays responsive.
        new Thread() {
            @Override
            public void run() {
                if(getIntent().getStringExtra("case")!=null&&"case".equals(getIntent().getStringExtra("case"))){
                    UpImgConfig.getInstance().saveCaseImages(selectedImages);
                }else{
                    UpImgConfig.getInstance().saveImages(selectedImages);
                }

                SystemClock.sleep(100);
                // After a 100 ms pause the message is sent to the main-thread handler, which ends
                // the screen.
                handler.sendEmptyMessage(0xca);
            }
        }.start();
    }
}
