/*
 * Collects a health journal entry and sends it to the server: free text, a public or private
 * choice, optional blood pressure, blood sugar and height/weight readings, and pictures in two
 * grids. Readings come back from three entry screens through onActivityResult. They are shown in
 * layouts whose visibility later decides which readings submitJournal puts into the JSON body.
 * Pictures come from the camera or the gallery through a popup, and imageSource, set by the grid
 * clicked last, decides which list receives the result. On save, each picture is posted on its own
 * thread by uploadMultipart while submitJournal sends the journal through the API client; both
 * carry the same journalId.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointImageMexisActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.CaseImageAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.JournalImageAdapter;
import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdGenerator;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click listeners, the result handler and the submit
 * path. Most reading values are read back from the TextViews at submit time rather than kept
 * separately.
 */
@SuppressLint("SimpleDateFormat")
public class AddHealthJournalActivity extends ActivitySupport {
    private TextView sysTextView;
    private TextView diaTextView;
    private TextView pulseTextView;
    private ImageView bpClearImg;
    private RelativeLayout bsRow;
    private RelativeLayout bsGoneLayout;
    private TextView bsSugarText;
    private ImageView bsClearImg;
    private ImageView hwClearImg;
    private RelativeLayout hwRow;
    private RelativeLayout hwGoneLayout;
    private TextView weightText, heightText;
    private EditText contentEdit;
    private TextView bmiText;
    private TextView backText, titleText, rightText;
    private JournalImageAdapter journalImageAdapter;
    private CaseImageAdapter caseImageAdapter;
    private User user;
    /**
     * Rebuilt on each save. Every image thread gets its own copy, so later puts do not reach
     * threads already started.
     */
    Map<String, String> uploadParams;//存储除 File 外的请求参数
    /**
     * Replaced by a new one-entry map for each picture, so each thread posts exactly one file.
     */
    Map<String, File> uploadFiles;//存储 File 的请求参数

    /**
     * Flipped together with journalType by the toggle. It starts false whatever checked state the
     * layout gives the button.
     */
    private boolean isPrivate;
    /**
     * Holds the last decoded preview. Each ImageItem keeps its own reference, so overwriting this
     * field does not change items already added.
     */
    private Bitmap previewBitmap;
    private int journalType; //日志类型  0公开   1私密
    /**
     * Set only from the blood sugar screen's result, and sent only while the sugar layout is
     * visible.
     */
    private String timeQuantum;//血糖的时段
    private String sugarCreateTime;//血糖的时间
    private GridView journalImageGrid;
    private GridView caseImageGrid;
    private ToggleButton typeToggle;
    private RelativeLayout bpRow;
    private RelativeLayout bpGoneLayout;
    /**
     * Kept apart from the codes 1, 2 and 3 used for the reading screens, because onActivityResult
     * dispatches on the request code alone.
     */
    final int galleryRequestCode = 9528, cameraRequestCode = 9527;//图片的标识
    /**
     * cameraImagePath is set just before the camera starts and read back when it returns.
     */
    private String saveDir = "", cameraImagePath = "";//图片保存路径
    /**
     * Timestamp down to milliseconds, used as the camera file name.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
    /**
     * Passed to the grid adapters at construction. After adding an item, the result handler calls
     * notifyDataSetChanged to refresh the grids.
     */
    public List<ImageItem> journalImages = new ArrayList<>();
    public List<ImageItem> caseImages = new ArrayList<>();
    /**
     * Generated once per screen instance. It is sent as journal.id in the JSON and as the
     * journalId field of every image upload, so both refer to one entry.
     */
    private String journalId = IdGenerator.generateUuid();//日志主键ID
    /**
     * 1 means the journal grid asked for a picture and 2 means the case grid did. Before any grid
     * click it is 0, and a returned picture then goes to neither list.
     */
    private int imageSource = 0;//图片来源
    private boolean isUploading = false;
    private boolean isSubmitting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addhealthjournalactivity);
        user = UserManager.getInstance().getUser(this);
        //初始化
        initViews();
        // initViews must run first, because the title fields are null until it has looked them up.
        titleText.setText("添加健康日志");
        rightText.setText("保存");
        // Camera pictures are written under this directory. It is created here if absent so the
        // camera has somewhere to save.
        saveDir = Environment.getExternalStorageDirectory() + "/eeds";
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();

        }
        // Listeners are attached last, once every view they touch has been found.
        setListeners();

    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        backText = (TextView) findViewById(R.id.tv_back);
        journalImageGrid = (GridView) findViewById(R.id.upimg_noscrollgridview);
        caseImageGrid = (GridView) findViewById(R.id.upimg_case);
        //滑动开关
        typeToggle = (ToggleButton) findViewById(R.id.toggleButton);
        // Each reading has a clickable row that opens its entry screen and a normally hidden
        // layout that shows the values. submitJournal checks the hidden layout's visibility.
        bpRow = (RelativeLayout) findViewById(R.id.bp_rl);//血压点击区域
        bpGoneLayout = (RelativeLayout) findViewById(R.id.bp_rl_gone);//血压数值显示区域
        sysTextView = (TextView) findViewById(R.id.bp_sys_tv);//收缩压
        diaTextView = (TextView) findViewById(R.id.bp_dia_tv);//舒张压
        pulseTextView = (TextView) findViewById(R.id.bp_pul_tv); //脉搏
        bpClearImg = (ImageView) findViewById(R.id.bp_clear);
        bsRow = (RelativeLayout) findViewById(R.id.bs_rl);
        bsGoneLayout = (RelativeLayout) findViewById(R.id.bs_gone_rl);//血糖显示区域
        bsSugarText = (TextView) findViewById(R.id.bs_tv);//血糖
        bsClearImg = (ImageView) findViewById(R.id.bs_clear_img);
        hwClearImg = (ImageView) findViewById(R.id.hw_clear_img);//身高体重区域删除
        hwRow = (RelativeLayout) findViewById(R.id.hw_rl);//身高体重区域
        hwGoneLayout = (RelativeLayout) findViewById(R.id.hw_gone_rl);//身高体重显示区域
        weightText = (TextView) findViewById(R.id.w_tv);
        heightText = (TextView) findViewById(R.id.h_tv);
        contentEdit = (EditText) findViewById(R.id.contentET);
        bmiText = (TextView) findViewById(R.id.bmi_tv);
        //初始化journalImageGrid
        journalImageAdapter = new JournalImageAdapter(this, journalImages, this);
        journalImageGrid.setAdapter(journalImageAdapter);
        //初始化caseImageGrid
        caseImageAdapter = new CaseImageAdapter(this, caseImages, this);
        caseImageGrid.setAdapter(caseImageAdapter);
    }

    /**
     * 设置点击事件
     */
    private void setListeners() {
        // One shared listener handles these views and dispatches on the view id.
        backText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        bpRow.setOnClickListener(clickListener);
        bpClearImg.setOnClickListener(clickListener);
        bsClearImg.setOnClickListener(clickListener);
        bsRow.setOnClickListener(clickListener);
        hwGoneLayout.setOnClickListener(clickListener);
        hwRow.setOnClickListener(clickListener);
        hwClearImg.setOnClickListener(clickListener);
        //滑动开关
        typeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips both fields. journalType is what goes into the JSON; the
                // toggle's own checked state is never read.
                if (isPrivate) {
                    journalType = 0;
                    isPrivate = false;
                } else {

                    isPrivate = true;
                    journalType = 1;
                }
                Log.e("TAG", "type公开私密类型==" + journalType);
            }
        });
        journalImageGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Recorded before the popup opens, because the camera or gallery result arrives
                // later in onActivityResult and only this field tells it which list to use.
                imageSource = 1;
                // The last laid-out child is treated as the add tile and any other position opens
                // that picture. Example: with three children laid out, position 2 adds, and
                // positions 0 and 1 open journalImages.get(0) and get(1).
                if (pos == parent.getChildCount() - 1) {//添加图片
                    // A sixth picture is refused here, before the popup opens.
                    if (journalImages.size() >= 5) {
                        CommonUtils.showToast(getApplicationContext(), "最多只能上传5张图片");
                        return;
                    } else {
                        showPhotoPopup();
                    }
                } else {//浏览图片
                    // The preview screen receives only the file path, not the bitmap.
                    Intent intent = new Intent(AddHealthJournalActivity.this, AppointImageMexisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", journalImages.get(pos).getImagePath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        caseImageGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Same flow as the journal grid, but the chosen picture is routed to caseImages.
                imageSource = 2;
                if (pos == parent.getChildCount() - 1) {//添加图片
                    if (caseImages.size() >= 5) {//上传的个数不能大于5张
                        CommonUtils.showToast(getApplicationContext(), "最多只能上传5张图片");
                        return;
                    } else {
                        showPhotoPopup();
                    }
                } else {////浏览图片
                    Intent intent = new Intent(AddHealthJournalActivity.this, AppointImageMexisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", caseImages.get(pos).getImagePath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 显示照片的popupwindow
     */
    @SuppressWarnings("deprecation")
    private void showPhotoPopup() {

        // The popup covers the whole window with a translucent backdrop. It is anchored to the
        // bottom of the add_journal root view and closes through its own buttons.
        View contentView = LayoutInflater.from(this).inflate(R.layout.photo_item, null);
        final PopupWindow popupWindow = new PopupWindow();

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // This later call replaces the animation style set above.
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.showAtLocation((View) findViewById(R.id.add_journal), Gravity.BOTTOM, 0, 0);

        Button cancelButton = (Button) contentView.findViewById(R.id.to_cancel);
        TextView cameraButton = (TextView) contentView.findViewById(R.id.to_photo);
        TextView galleryButton = (TextView) contentView.findViewById(R.id.to_choose);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the camera starts, whichever way the branch below
                // turns out.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                String status = Environment.getExternalStorageState();
                // Without mounted external storage there is no place to write the picture, so the
                // click does nothing. If no camera app answers the intent, the exception is
                // swallowed and nothing happens either.
                if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡

                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The path is kept in a field because with EXTRA_OUTPUT the camera writes
                        // the full image to this file. The camera result branch reads the path back
                        // from this field, not from the result intent.
                        cameraImagePath = saveDir + "/" + timeFormat.format(new Date()) + ".jpg";
                        Uri u = com.zhy.base.fileprovider.FileProvider7.getUriForFile(AddHealthJournalActivity.this, new File(cameraImagePath));
                        intent.putExtra("orientation", 0);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, cameraRequestCode);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // ACTION_PICK is used from API 19 up and ACTION_GET_CONTENT below. Both are
                // limited to images and return under galleryRequestCode.
                final boolean isOverApi19 = Build.VERSION.SDK_INT >= 19 ? true : false;
                Intent intent;
                if (isOverApi19) {
                    intent = new Intent(Intent.ACTION_PICK);
                    Log.e("TAG", "高版本");
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    Log.e("TAG", "低版本");
                }
                intent.setType("image/*");
                startActivityForResult(intent, galleryRequestCode);
            }
        });
    }

    /**
     * 根据数值低于、高于或处于正常范围返回对应的颜色资源
     */
    private int pickColorRes(double value, double minNor, double maxNor) {
        // Both bounds count as normal. Example with 90 and 140: 85 gives cr1, 90 and 140 give cg1,
        // and 141 gives co1.
        if (value < minNor) {
            return R.color.cr1;
        } else if (value > maxNor) {
            return R.color.co1;
        } else {
            return R.color.cg1;
        }
    }

    /**
     * 各种点击事件
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Requests 1, 2 and 3 match the onActivityResult cases that fill the blood pressure,
            // blood sugar and height/weight layouts.
            if (id == R.id.bp_rl) {
                Intent intent = new Intent(AddHealthJournalActivity.this, HealthJournalAddbpActivity.class);
                startActivityForResult(intent, 1);

            } else if (id == R.id.bp_clear) {
                // Hiding the layout drops the reading, because submitJournal sends only readings
                // whose layout is visible. The text values stay in the views and reappear with a
                // new entry.
                bpGoneLayout.setVisibility(View.GONE);
            } else if (id == R.id.bs_rl) {
                Intent intent = new Intent(AddHealthJournalActivity.this, HealthJournalAddbsActivity.class);
                startActivityForResult(intent, 2);

            } else if (id == R.id.bs_clear_img) {
                bsGoneLayout.setVisibility(View.GONE);


            } else if (id == R.id.hw_rl) {
                Intent intent = new Intent(AddHealthJournalActivity.this, HealthJournalAddHWActivity.class);
                startActivityForResult(intent, 3);

            } else if (id == R.id.hw_clear_img) {
                hwGoneLayout.setVisibility(View.GONE);


            } else if (id == R.id.tv_right) {
                // An entry with empty text is refused before anything is uploaded or sent.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(AddHealthJournalActivity.this, "请输入日志内容", Toast.LENGTH_LONG).show();
                } else {
                    showProgressDialog();
                    Log.e("TAG", "list大小==" + journalImages.size());
                    //upload上传
                    uploadParams = new HashMap<String, String>();//存储除 File 外的请求参数
                    // Each journal picture with a non-empty path gets its own thread and request
                    // with type "0"; case pictures below use type "1". Items with an empty path
                    // are skipped.
                    for (int i = 0; i < journalImages.size(); i++) {
                        Log.e("TAG", "getFilePath==" + journalImages.get(i).getImagePath());
                        Log.e("TAG", "list全部内容=" + journalImages.toString());
                        if (StringUtils.isNotEmpty(journalImages.get(i).getImagePath())) {
                            File file = new File(journalImages.get(i).getImagePath());
                            uploadParams.put("journalId", journalId);
                            uploadParams.put("type", "0");
                            uploadFiles = new HashMap<String, File>();//存储 File 的请求参数
                            uploadFiles.put("image" + i, file);
                            // params is a copy, so the later type "1" puts for case pictures do
                            // not change what this thread sends. files is a fresh one-entry map.
                            final Map<String, String> params = new HashMap<String, String>(uploadParams);
                            final Map<String, File> files = uploadFiles;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Runs off the main thread because uploadMultipart blocks
                                        // on network I/O, which Android does not allow on the main
                                        // thread.
                                        uploadMultipart(Constant.BaseUrl + "IntelligentMedical/UploadJournalImg", params,
                                                files);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // The journal is not held back for this upload, so the
                                        // user is told here that the picture was not sent.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                    // The journal request is queued between the two upload loops. It is
                    // asynchronous, and nothing orders it against the upload threads.
                    submitJournal();
                    for (int j = 0; j < caseImages.size(); j++) {
                        Log.e("TAG", "getFilePath==" + caseImages.get(j).getImagePath());
                        Log.e("TAG", "list全部内容=" + caseImages.toString());
                        if (StringUtils.isNotEmpty(caseImages.get(j).getImagePath())) {
                            File file = new File(caseImages.get(j).getImagePath());
                            // Any values left in uploadParams by the loop above are overwritten
                            // here, so the copy below carries type "1".
                            uploadParams.put("journalId", journalId);
                            uploadParams.put("type", "1");
                            uploadFiles = new HashMap<String, File>();
                            // The map key is "image" plus the index, but uploadMultipart names
                            // every file part uploadfile. Only the file name itself reaches the
                            // server.
                            uploadFiles.put("image" + j, file);
                            final Map<String, String> params = new HashMap<String, String>(uploadParams);
                            final Map<String, File> files = uploadFiles;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        uploadMultipart(Constant.BaseUrl + "IntelligentMedical/UploadJournalImg", params,
                                                files);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // The journal is not held back for this upload, so the
                                        // user is told here that the picture was not sent.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                    // Dismissed as soon as the threads are started and the request is queued; it
                    // waits for neither.
                    dismissProgressDialog();
                }


            } else if (id == R.id.tv_back) {
                // Leaves without sending anything.
                finish();
            }
        }
    };

    /**
     * 获取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code alone. The reading cases only check that data is present,
        // while the camera and gallery cases require RESULT_OK.
        switch (requestCode) {
            case 1: {
                if (data != null) {
                    bpGoneLayout.setVisibility(View.VISIBLE);
                    // Both pressures must be integer strings, since Integer.parseInt is applied to
                    // them for coloring. Example: syskey "150" is above 90 to 140 and gets co1,
                    // while diakey "80" is within 60 to 90 and gets cg1.
                    sysTextView.setText(data.getExtras().getString("syskey"));
                    diaTextView.setText(data.getExtras().getString("diakey"));
                    sysTextView.setTextColor(getResources().getColor(pickColorRes(Integer.parseInt(data.getExtras().getString
                                    ("syskey")),
                            90, 140)));
                    diaTextView.setTextColor(getResources().getColor(pickColorRes(Integer.parseInt(data.getExtras().getString
                                    ("diakey")),
                            60, 90)));
                    // A pulse sent as the text "null" is shown as 0 and keeps its current color.
                    // Any other pulse is parsed as an integer and colored against 60 to 90.
                    if (data.getExtras().getString("pulkey").equals("null")) {
                        pulseTextView.setText("0");
                    } else {
                        pulseTextView.setText(data.getExtras().getString("pulkey"));
                        pulseTextView.setTextColor(getResources().getColor(pickColorRes(Integer.parseInt(data.getExtras().getString
                                ("pulkey")), 60, 90)));
                    }

                }
                break;
            }
            case 2: {
                if (data != null) {
                    bsGoneLayout.setVisibility(View.VISIBLE);
                    bsSugarText.setText(data.getExtras().getString("bskey"));
                    // The sugar value is parsed as a double and colored against 4.5 to 10.0. For
                    // example, "11.2" is above the range and gets co1.
                    bsSugarText.setTextColor(getResources().getColor(pickColorRes(Double.valueOf(data.getExtras().getString
                            ("bskey")), 4.5, 10.0)));
                    // Period and time are kept in fields because no view shows them and
                    // submitJournal needs them.
                    timeQuantum = data.getExtras().getString("timeQuantum");
                    sugarCreateTime = data.getExtras().getString("sugarCreateTime");
                }
                break;
            }
            case 3: {
                if (data != null) {
                    hwGoneLayout.setVisibility(View.VISIBLE);
                    heightText.setText(data.getExtras().getString("hkey"));
                    weightText.setText(data.getExtras().getString("wkey"));
                    //保留小数点后两位，四舍五入
                    DecimalFormat format = new DecimalFormat("0.00");
                    // BMI is weight divided by the square of height in meters, with height given
                    // in centimeters. Example: hkey "170" and wkey "65" give 1.7 m; 65 / 2.89 =
                    // 22.491..., shown as 22.49.
                    double heightCm = Double.valueOf(data.getExtras().getString("hkey")); //身高
                    double weightKg = Double.valueOf(data.getExtras().getString("wkey"));//体重
                    float weight = (float) weightKg;
//                    kg/m^
                    double height = ((float) heightCm) / 100;
                    String s = format.format(weight / (height * height));
                    bmiText.setText(s);
                }
                break;
            }
            case cameraRequestCode: {
                // A cancelled capture leaves both lists untouched, and the file at cameraImagePath
                // is not read.
                if (resultCode != RESULT_OK) {
                    Log.e("TAG", "被拦截==" + resultCode);
                    break;
                }
                // The file the camera wrote is decoded at reduced size for the grid thumbnail. The
                // item keeps the full-size path for upload and preview.
                previewBitmap = decodeSampledBitmap(cameraImagePath, true);
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(cameraImagePath);
                imageItem.setBitmap(previewBitmap);
                if (imageSource == 1) {
                    Log.e("TAG", "jaournal_case为1==" + cameraImagePath);
                    journalImages.add(imageItem);
                } else if (imageSource == 2) {
                    Log.e("TAG", "jaournal_case为2==" + cameraImagePath);
                    caseImages.add(imageItem);
                }
                // Both adapters are refreshed whichever list changed.
                journalImageAdapter.notifyDataSetChanged();
                caseImageAdapter.notifyDataSetChanged();
                break;
            }
            case galleryRequestCode: {
                if (resultCode == RESULT_OK) {
                    // The returned URI is decoded at one tenth of its width and height for the
                    // preview. If decoding yields null, the picture is not added.
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    try {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 10; // width，hight设为原来的十分一
                        previewBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
                        if (null == previewBitmap) {
                            break;
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The upload needs a file path, so the content URI is resolved to a filesystem
                    // path through MediaStore.
                    String selectPath = getRealPathFromUri(uri);
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(selectPath);
                    imageItem.setBitmap(previewBitmap);
                    if (imageSource == 1) {
                        journalImages.add(imageItem);
                    } else if (imageSource == 2) {
                        caseImages.add(imageItem);
                    }
                    journalImageAdapter.notifyDataSetChanged();
                    caseImageAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    //提交健康日志到接口上
    private void submitJournal() {
        // Body shape: userId at the top, then a journal object with type, content and id. blood,
        // weiHei and sugar objects follow only for readings whose layout is visible. All values
        // are sent as the strings the views show.
        JSONObject jsonObject = new JSONObject();//模仿javabean对象
        try {
            jsonObject.put("userId", user.getId());
            JSONObject journal = new JSONObject();
            journal.put("type", "" + journalType);
            journal.put("content", contentEdit.getText().toString());
            journal.put("id", journalId);
            jsonObject.put("journal", journal);
            JSONObject blood = new JSONObject();
            if (bpGoneLayout.getVisibility() == View.VISIBLE) {
                blood.put("systolic", sysTextView.getText().toString());
                blood.put("diastolic", diaTextView.getText().toString());
                blood.put("pulse", pulseTextView.getText().toString());
                blood.put("bloodUnit", "mmHg");
                blood.put("pulseUnit", "bpm");
                jsonObject.put("blood", blood);
                Log.e("TAG", "血压为显示状态");
            }
            JSONObject weiHei = new JSONObject();
            if (hwGoneLayout.getVisibility() == View.VISIBLE) {
                weiHei.put("height", heightText.getText().toString());
                weiHei.put("heightUnit", "CM");
                weiHei.put("weight", weightText.getText().toString());
                weiHei.put("weightUnit", "KG");
                jsonObject.put("weiHei", weiHei);
            }
            JSONObject sugar = new JSONObject();
            if (bsGoneLayout.getVisibility() == View.VISIBLE) {
                sugar.put("sugarCreateTime", sugarCreateTime);
                sugar.put("bloodSugar", bsSugarText.getText().toString());
                sugar.put("bloodSugarUnit", "nmol/L");
                sugar.put("timeQuantum", timeQuantum);
                jsonObject.put("sugar", sugar);
            }

            Log.e("TAG", "封装json==" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //提交json
        ApiClient.getApiService().addHealthInfo(jsonObject.toString(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String error) {
                if (success) {
                    // An empty ReJson only shows a toast; the flag check below still runs on the
                    // raw data.
                    ReJson data = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                    if (data == null || data.getData() == null) {
                        Toast.makeText(AddHealthJournalActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.getData().toString());
                        Object flagMesssage = jsonObject1.get("flag");
                        // Only a string "0" in flag counts as success and closes the screen. Any
                        // other value, including a JSON number, shows the failure toast. A call
                        // that reports success false shows nothing.
                        if ("0".equals(flagMesssage)) {
                            finish();
                        } else {
                            Toast.makeText(AddHealthJournalActivity.this, "提交日志失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }));
    }

    /**
     * Message 1 shows a success toast, opens MyreservationActivity and closes this screen. Message
     * 2 shows a failure toast, and any other code goes straight to the superclass.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    CommonUtils.showToast(getApplicationContext(), "主诉添加成功");
                    Intent intent = new Intent(AddHealthJournalActivity.this, MyreservationActivity.class);
                    startActivity(intent);
                    AddHealthJournalActivity.this.finish();
                    break;
                case 2:
                    CommonUtils.showToast(getApplicationContext(), "添加主诉失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decodes in two passes. The first reads only the picture's size; the second decodes with a
     * sample size that brings the longer side near 80 pixels. Example: a 4000 x 3000 picture takes
     * the width branch with inSampleSize = ceil(4000 / 80) = 50. BitmapFactory may round that down
     * to a power of two, 32, giving about 125 pixels across.
     */
    private Bitmap decodeSampledBitmap(String pathName,
                                       boolean flag) {
        final int IMAGE_MAX_SIZE = 80;
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);

        opts.inSampleSize = 1;
        // 按较长的一边缩放
        if ((float) opts.outHeight / IMAGE_MAX_SIZE < (float) opts.outWidth / IMAGE_MAX_SIZE) {
            opts.inSampleSize = (int) Math.ceil(opts.outWidth
                    / (float) IMAGE_MAX_SIZE);
        } else {
            opts.inSampleSize = (int) Math.ceil(opts.outHeight
                    / (float) IMAGE_MAX_SIZE);
        }

        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, opts);

    }


    /**
     * Returns the DATA column of the first row the resolver returns for the URI. managedQuery ties
     * the cursor to the activity's lifecycle, and getColumnIndexOrThrow throws if the provider has
     * no such column.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * @param urlStr 表示请求的url地址
     * @param params 表示请求的参数
     * @param files  上传的文件
     * @return String
     * @throws IOException
     * @category POST方式提交文件上传
     */
    public String uploadMultipart(String urlStr,
                                  Map<String, String> params, Map<String, File> files) throws IOException {
        // A random UUID boundary separates the parts of the body.
        final String BOUNDARY = UUID.randomUUID().toString();//生成一个boundary
        final String CHARSET = "UTF-8";
        final String PREFFIX = "--";
        final String LINE_END = "\r\n";

        URL url = new URL(urlStr);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setReadTimeout(10000);//设置从输入流读取的超时时间,即服务器需在10000ms内写出response数据,否则请求失败
        httpURLConnection.setDoInput(true);//设置输入流
        httpURLConnection.setDoOutput(true);//设置输出流
        httpURLConnection.setUseCaches(false);//POST方式不能使用缓存
        httpURLConnection.setRequestMethod("POST");//设置以POST方式提交
        //设置请求头信息
        httpURLConnection.setRequestProperty("connection", "keep-alive");
        httpURLConnection.setRequestProperty("Charsert", CHARSET);
        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

        // Each text field becomes one part: a boundary line, Content-Disposition with the field
        // name, text/plain and 8bit headers, a blank line, the value, then CRLF. Example:
        // journalId=X is written as --boundary, the three headers, an empty line and X.
        StringBuilder builder = new StringBuilder();
        //封装输入参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(PREFFIX).append(BOUNDARY).append(LINE_END);
            builder.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
            builder.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
            builder.append("Content-Transfer-Encoding: 8bit" + LINE_END);
            builder.append(LINE_END);
            builder.append(entry.getValue());
            builder.append(LINE_END);
        }

        //得到httpurlconnection的输出流
        DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
        dataOutputStream.write(builder.toString().getBytes());

        if (files != null) {
            //遍历上传的文件的集合
            for (Map.Entry<String, File> entry : files.entrySet()) {
                StringBuilder fileBuilder = new StringBuilder();
                fileBuilder.append(PREFFIX).append(BOUNDARY).append(LINE_END);
                fileBuilder.append("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + entry.getValue().getName() + "\"" + LINE_END);
                fileBuilder.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                fileBuilder.append(LINE_END);
                dataOutputStream.write(fileBuilder.toString().getBytes());

                InputStream inputStream = new FileInputStream(entry.getValue());
                int length = 0;
                byte[] buffer = new byte[1024];
                while ((length = inputStream.read(buffer)) != -1) {
                    dataOutputStream.write(buffer, 0, length);
                }
                inputStream.close();
                dataOutputStream.write(LINE_END.getBytes());
            }
        }
        //请求结束标志
        byte[] end_Data = (PREFFIX + BOUNDARY + PREFFIX + LINE_END).getBytes();
        dataOutputStream.write(end_Data);
        dataOutputStream.flush();
        //得到响应码
        int response = httpURLConnection.getResponseCode();
        InputStream inputStream = httpURLConnection.getInputStream();
        StringBuilder responseBuilder = new StringBuilder();
        // Only a 200 response is read, one byte at a time with each byte cast to a char. Any other
        // non-error status returns an empty string.
        if (response == HttpURLConnection.HTTP_OK) {
            int ch;
            while ((ch = inputStream.read()) != -1) {
                responseBuilder.append((char) ch);
            }
            Looper.prepare();
        }
        dataOutputStream.close();
        httpURLConnection.disconnect();

        return responseBuilder.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
