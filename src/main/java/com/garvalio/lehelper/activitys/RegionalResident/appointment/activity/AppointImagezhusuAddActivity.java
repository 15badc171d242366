/*
 * Lets the user attach a diagnosis, a description and up to five pictures to an existing
 * appointment, then send them to the server. onCreate reads the appointment and patient details
 * from the launching Intent, builds the views and wires a GridView fed from imageList. The grid's
 * add cell opens a camera or gallery picker, and the results come back in onActivityResult, which
 * appends them to imageList. Pressing the submit text checks both text fields, posts the complaint
 * through ApiClient and, at the same time, starts one plain thread per picture that sends it as
 * hand-built multipart form data through upload. Only the complaint's reply, routed through
 * handler, can close the screen; picture uploads only show toasts.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import com.garvalio.lehelper.application.Constant;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.upload.PicUploadTask;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.AddImageAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdGenerator;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * @Description: 预约成功添加病情主诉
 */
public class AppointImagezhusuAddActivity extends ActivitySupport {

    /**
     * Title-bar views plus the link to the appointment list; all are assigned in initViews and
     * must not be used before it runs.
     */
    private TextView backText, rightText, titleText, appointListText;
    private TextView patientNameText,
            patientSexText,
            patientAgeText;
    private EditText diagnosisEdit,
            diseasesEdit;
    private GridView gridView;

    /**
     * requestId is generated once per activity instance, so every submit press on this screen
     * sends the same id; msgType is sent unchanged with each picture upload.
     */
    private String requestId = IdGenerator.generateUuid(), //全局唯一标识
            msgType = "0",
            appointId, sex, patientName, idNo, //预约id,性别,患者姓名,身份证号
            tenantId, basePath;
    /**
     * Falls back to 0 when the launching Intent carries no "age" extra.
     */
    private int age;
    /**
     * Flipped by each long press on the grid and passed to the adapter to show or hide its delete
     * controls.
     */
    private Boolean deleteMode = false;
    /**
     * Filled by onActivityResult and read by the grid click handler and the submit loop; each
     * append is followed by adapter.notifyDataSetChanged so the grid redraws.
     */
    private List<MedicalRecordImgBean> imageList = new ArrayList<>();
    private AddImageAdapter adapter;

    /**
     * storageDir is set in onCreate; currentImagePath is set just before the camera is launched
     * and read back when its result arrives, so only one capture at a time can be tracked.
     */
    private String storageDir = "", // 拍照存储地址
            currentImagePath = ""; // 当前获取图片的路径
    private Bitmap currentBitmap;

    /**
     * Names each captured photo after the current date and time down to milliseconds, so two
     * photos taken in quick succession still get different file names.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");

    private LinearLayout statuteLayout;

    private User currentUser;
    /**
     * Created during construction on the main thread, so its messages run there. Message 1 means
     * the server accepted the complaint: toast, then close the screen. Message 2 means it was
     * rejected or its reply could not be parsed: toast, then dismiss the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u4e3b\u8bc9\u6dfb\u52a0\u6210\u529f");
                    finish();
                    break;
                case 2:
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u6dfb\u52a0\u4e3b\u8bc9\u5931\u8d25");
                    dismissLoadingDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Extras must be read before initViews, because initViews writes patientName, sex and age into
     * text views, and the adapter can only be set after initViews has assigned gridView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_add_image_activity);
        currentUser = UserManager.getInstance().getUser(AppointImagezhusuAddActivity.this);
        appointId = getIntent().getStringExtra("appointId");
        sex = getIntent().getStringExtra("sex");
        patientName = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("idNo");
        tenantId = getIntent().getStringExtra("tenantId");
        basePath = getIntent().getStringExtra("basePath");
        age = getIntent().getIntExtra("age", 0);

        // The photo folder is created up front so the camera app has an existing directory to
        // write currentImagePath into.
        storageDir = Environment.getExternalStorageDirectory()
                + "/eeds";
        File mystorageDir = new File(storageDir);
        if (!mystorageDir.exists()) {
            mystorageDir.mkdirs();
        }
        initViews();

        adapter = new AddImageAdapter(this, imageList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child of the grid is treated as the add-picture cell. For example, if
                // the grid shows two pictures followed by the add cell, getChildCount is 3 and
                // position 2 opens the picker, while positions 0 and 1 open a viewer for that
                // picture.
                if (position == parent.getChildCount() - 1) {
                    //最多上传5张图片
                    if (imageList.size() >= 5) {
                        CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u6700\u591a\u53ea\u80fd\u4e0a\u4f205\u5f20\u56fe\u7247");
                    } else {
                        showImagePicker();
                    }
                } else {
                    // The viewer gets only the picture's file path under the "filePath" key, not
                    // its bitmap.
                    Intent intent = new Intent(AppointImagezhusuAddActivity.this, AppointImageMexisActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("filePath", imageList.get(position).getFilePath());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            }
        });
        // Any cell toggles delete mode; returning true consumes the long press so the normal click
        // handler does not also fire.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (deleteMode) {
                    deleteMode = false;
                } else {
                    deleteMode = true;
                }
                adapter.setDeleteVisible(deleteMode);
                return true;
            }
        });

        // The checks run in order and stop at the first failure; the text fields are compared
        // exactly with "" and with a single space, so input such as two spaces passes.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageList.size() > 5) {
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u6700\u591a\u53ea\u80fd\u4e0a\u4f205\u5f20\u56fe\u7247");
                } else if (diagnosisEdit.getText().toString().equals("")) {
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u8bf7\u586b\u5199\u75be\u75c5\u8bca\u65ad\uff01");
                } else if (diseasesEdit.getText().toString().equals("")) {
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u8bf7\u586b\u5199\u63cf\u8ff0\u4fe1\u606f\uff01");
                } else if (diseasesEdit.getText().toString().equals(" ")) {
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u4e66\u5199\u683c\u5f0f\u9519\u8bef\uff01");
                } else if (diagnosisEdit.getText().toString().equals(" ")) {
                    CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u4e66\u5199\u683c\u5f0f\u9519\u8bef\uff01");
                } else {
                    // The complaint request is only queued here; the picture threads below start
                    // right away and do not wait for its reply or its outcome.
                    submitComplaint();

                    //创建线程池，核心线程数量为50
                    Executors.newFixedThreadPool(50);
                    //循环上传我们的图片
                    for (int i = 0; i < imageList.size(); i++) {
                        Log.e("TAG", "getFilePath==" + imageList.get(i).getFilePath());
                        Log.e("TAG", "list\u5168\u90e8\u5185\u5bb9=" + imageList.toString());
                        if (StringUtils.isNotEmpty(imageList.get(i).getFilePath())) {
                            File file_img = new File(imageList.get(i).getFilePath());
                            //封装普通表单数据
                            formParams = new HashMap<>();
                            formParams.put("medicalRecordId", appointId);
                            formParams.put("msgType", msgType);
                            formParams.put("deviceType", "android");
                            formParams.put("tenantId", tenantId);
                            //封装文件数据
                            fileParams = new HashMap<>();
                            // upload sends every file under the same part name and ignores this
                            // key, so "image" plus the index only keeps the map entry distinct.
                            fileParams.put("image" + i, file_img);
                            final Map<String, String> uploadForm = formParams;
                            final Map<String, File> uploadFiles = fileParams;
                            //异步线程发送图片
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String img_upload_url = Constant.HOST + "/api/IntelligentMedical/AddComplaintPic";
                                        upload(img_upload_url, uploadForm, uploadFiles);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // The complaint is not held back for this upload, so the
                                        // user is told here that the picture was not sent.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }


                }
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up every view this screen uses and fills the patient fields, so the extras must
     * already be read when it is called.
     */
    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("\u63d0\u4ea4");
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("\u9884\u7ea6\u6210\u529f");
        patientNameText = (TextView) findViewById(R.id.appoint_add_image_patient_name);
        patientNameText.setText(patientName);
        patientSexText = (TextView) findViewById(R.id.appoint_add_image_patient_sex);
        patientSexText.setText(sex);
        patientAgeText = (TextView) findViewById(R.id.appoint_add_image_patient_age);
        patientAgeText.setText(age + "");
        diagnosisEdit = (EditText) findViewById(R.id.appoint_add_image_patient_diagnosis);
        diseasesEdit = (EditText) findViewById(R.id.appoint_add_image_patient_diseases);
        gridView = (GridView) findViewById(R.id.appoint_add_image_patient_gridView);
        statuteLayout = (LinearLayout) findViewById(R.id.statute_ll);
        // The "flag" extra decides the layout's visibility: "verifyphone" shows it, "detailed"
        // hides it, and any other value leaves it as the layout file defines it.
        if ("verifyphone".equals(getIntent().getStringExtra("flag"))) {
            statuteLayout.setVisibility(View.VISIBLE);
        } else if ("detailed".equals(getIntent().getStringExtra("flag"))) {
            statuteLayout.setVisibility(View.GONE);
        }
        appointListText = (TextView) findViewById(R.id.appointList);
        // Opens the reservation list and closes this screen, so pressing back there does not
        // return here.
        appointListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointImagezhusuAddActivity.this, MyreservationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    // 弹出图片来源
    private void showImagePicker() {
        // Shows a full-screen dimmed popup anchored to the bottom with three choices. It is not
        // focusable and ignores touches outside it, so each button dismisses it explicitly before
        // acting.
        View popView = LayoutInflater.from(this).inflate(
                R.layout.photo_item, null);
        final PopupWindow mPopCount = new PopupWindow();
        mPopCount.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopCount.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopCount.setContentView(popView);
        mPopCount.setFocusable(false);
        mPopCount.setAnimationStyle(R.style.AnimBottom1);
        mPopCount.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopCount.setOutsideTouchable(false);
        mPopCount.setTouchable(true);
        mPopCount.showAtLocation(
                (View) findViewById(R.id.appoint_add_image_view),
                Gravity.BOTTOM, 0, 0);
        // The cancel button only closes the popup; no request is started.
        Button cancelPhoto = (Button) popView.findViewById(R.id.to_cancel);
        /* 拍照 */
        final TextView takePhoto = (TextView) popView
                .findViewById(R.id.to_photo);
        /* 从相册选择图片 */
        TextView chooseImage = (TextView) popView
                .findViewById(R.id.to_choose);
        cancelPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopCount != null && mPopCount.isShowing()) {
                    mPopCount.dismiss();
                }
            }
        });

        // 拍照
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is launched only when external storage is mounted, since the photo is
                // written there; otherwise the tap only closes the popup.
                if (mPopCount != null && mPopCount.isShowing()) {
                    mPopCount.dismiss();
                }
                // 跳转到照相界面
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // If no app can handle the capture Intent, ActivityNotFoundException is caught
                    // and nothing else happens.
                    try {
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        //创建文件
                        currentImagePath = storageDir + "/"
                                + dateFormat.format(new Date()) + ".jpg";
                        File file = new File(currentImagePath);

                        // The Uri is passed as EXTRA_OUTPUT, so the camera writes the full picture
                        // to currentImagePath instead of returning it in the result Intent.
                        Uri imageUri = com.zhy.base.fileprovider.FileProvider7.getUriForFile(AppointImagezhusuAddActivity.this, file);
                        openCameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent,REQUEST_TAKE_PHOTO);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        chooseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopCount != null && mPopCount.isShowing()) {
                    mPopCount.dismiss();
                }
                // Asks any gallery app for one image; the result comes back under
                // REQUEST_CHOOSE_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");// 相片类型
                intent.putExtra("return-data", true);
                startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
            }
        });
    }

    // 接受拍照或选相册回调
    final int REQUEST_CHOOSE_IMAGE = 9528;
    /**
     * These two codes are the only ones handled in onActivityResult; results with any other code
     * are ignored.
     */
    final int REQUEST_TAKE_PHOTO = 9527;
    /**
     * Cancelled results (any resultCode other than RESULT_OK) leave imageList unchanged in both
     * branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        // Only a small thumbnail is decoded for the grid, while the stored file
                        // path still points at the full photo that gets uploaded. Any decode error
                        // shows a toast and adds nothing.
                        currentBitmap = decodeSampledBitmap(currentImagePath);
                        MedicalRecordImgBean item_add = new MedicalRecordImgBean();
                        item_add.setFilePath(currentImagePath);
                        item_add.setBitmap(currentBitmap);
                        imageList.add(item_add);
                        adapter.notifyDataSetChanged();
                    } catch (Exception es) {
                        CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u83b7\u53d6\u56fe\u7247\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444\uff01");
                        es.printStackTrace();
                    }
                }
                break;
            // 选择图片
            case REQUEST_CHOOSE_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The stream is first decoded at a reduced size of about a tenth per side,
                    // just to prove it is a readable image. If the stream cannot be opened, only
                    // the stack trace is printed and nothing is added.
                    try {
                        Uri uri = data.getData();
                        ContentResolver cr = this.getContentResolver();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 10;
                        currentBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
                        if (currentBitmap != null) {
                            MedicalRecordImgBean item = new MedicalRecordImgBean();
                            Log.e("TAG","\u539f\u59cburi="+uri);
                            // The returned Uri is turned into a file path. If a path is found and
                            // the file exists, a full-size decode of that file is stored with it.
                            // If the path exists but the file does not, nothing is added. If no
                            // path is found, the reduced bitmap is stored with a null path.
                            Uri Buri = resolveUri(this, data);
                            Log.e("TAG","\u62fc\u63a5uri="+Buri);
                            if (null != getFilePathFromUri(Buri)) {
                                Log.e("TAG","\u62fc\u63a5path=" + Buri);
                                if (new File(getFilePathFromUri(Buri)).exists()) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(getFilePathFromUri(Buri));
                                    item.setFilePath(getFilePathFromUri(Buri));
                                    item.setBitmap(bitmap);
                                    imageList.add(item);
                                    Log.e("TAG","\u6784\u9020\u56fe\u7247\u6267\u884c");
                                    adapter.notifyDataSetChanged(); //刷新adapter中的数据
                                }
                            } else {
                                item.setFilePath(getFilePathFromUri(Buri));
                                item.setBitmap(currentBitmap);
                                imageList.add(item);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * 当intent携带的是file类型的图片uri时，查询媒体库返回对应的content uri
     * @param context 上下文
     * @param intent 传进来的intent比如picktureintent
     * @return 资源路径返回给调用者
     */
    public static Uri resolveUri(Context context,Intent intent) {
        // Only file-scheme Uris whose Intent type contains "image/" are translated; any other Uri,
        // including content Uris, is returned unchanged.
        Uri out = intent.getData();
        String type = intent.getType();
        if (out.getScheme().equals("file") && type != null && type.contains("image/")) {
            String path = out.getEncodedPath();
            if (path != null) {
                // The encoded path is decoded so it matches the stored DATA column. For example,
                // /storage/x/a%20b.jpg becomes /storage/x/a b.jpg.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                // Looks up the MediaStore row whose DATA column equals the decoded path and keeps
                // the _ID of the last matching row.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                if (index == 0) {
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        out = uri_temp;
                        Log.i("urishi", out.toString());
                    }
                }
            }
        }
        return out;
    }

    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes pixels
     * with a sample size chosen so the longer side ends up near 80 pixels.
     */
    private Bitmap decodeSampledBitmap(String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Dividing both sides by 80 keeps the order of the two values, so this test just picks the
        // longer side; a square image takes the height branch. For example, a 4000 by 3000 photo
        // gives ceil(50) = 50, and the decoder uses the power of two below that, 32, giving about
        // 125 by 93.
        if ((float) height / 80 < (float) width / 80) {
            options.inSampleSize = (int) Math.ceil((float) width / 80);
        } else {
            options.inSampleSize = (int) Math.ceil((float) height / 80);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }
    /**
     * Returns the DATA column of the first row when the provider answers the query, or the Uri's
     * own path when the query returns no cursor.
     */
    private String getFilePathFromUri(Uri uri){
        String filePath;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (null != cursor) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
            Log.e("TAG","\u8fd4\u56deimgUrl==="+filePath);
        } else {
            Log.e("TAG","\u8fd4\u56deuri.getPath()==="+uri.getPath());
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Sends the two text fields with the appointment and patient data, the fixed requestId, age as
     * a string and the current user's city code. The reply's data is parsed as JSON, and a "flag"
     * of "0" counts as accepted.
     */
    private void submitComplaint() {
        final String diagnosis = diagnosisEdit.getText().toString();
        final String diseases = diseasesEdit.getText().toString();
        ApiClient.getApiService()
                .addComplaint(appointId, sex, patientName, diagnosis, "android",
                        diseases, requestId, tenantId, age + "", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String errorMessage) {
                        if (success) {
                            // An empty data payload shows a toast directly and sends no message to
                            // handler, so the screen stays open.
                            if (StringUtils.isEmpty(data.getData().toString())) {
                                Toast.makeText(AppointImagezhusuAddActivity.this, "\u6dfb\u52a0\u75c5\u60c5\u4e3b\u8bc9\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject json = new JSONObject(data.getData().toString());
                                    if ("0".equals(json.getString("flag"))) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {
                                    // A reply that cannot be parsed as JSON or has no "flag" field
                                    // is treated the same as a rejection.
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }
    /**
     * Hold the maps built on the current pass of the submit loop; each pass replaces them, so only
     * the final locals captured by each thread are reliable.
     */
    Map<String, String> formParams;
    Map<String, File> fileParams;
    //图片文件上传
    public String upload(String RequestURL, Map<String, String> formParams, Map<String, File> fileParams) throws IOException {
        // A random boundary per request keeps the delimiter from appearing inside the field values
        // or the file bytes.
        String BOUNDARY = UUID.randomUUID().toString(); //边界标识
        String PREFIX = "--";
        String LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";

        URL uri = new URL(RequestURL);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        // Reads wait at most ten seconds before the request fails with an IOException.
        conn.setReadTimeout(10 * 1000);
        //允许输入数据
        conn.setDoInput(true);
        //允许输出数据
        conn.setDoOutput(true);
        //禁用缓存
        conn.setUseCaches(false);
        //使用post 方法
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        //这里设置文件上传的请求头
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";" + "boundary" + "=" + BOUNDARY);
        //构建表单字段内容
        StringBuilder sb = new StringBuilder();
        // Each text part is written as the boundary line, its headers, a blank line, the value and
        // a line break.
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
            sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
            sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
            sb.append(LINEND);
            sb.append(entry.getValue());
            sb.append(LINEND);
        }
        //获得输出流
        DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
        outStream.write(sb.toString().getBytes());
        //发送文件数据
        if (fileParams != null) {
            // Each file part names the file and then copies its bytes in 1024-byte chunks,
            // followed by a line break before the next boundary.
            for (Map.Entry<String, File> file : fileParams.entrySet()) {
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINEND);
                sb1.append("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + file.getValue().getName() + "\"" + LINEND);
                sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
                sb1.append(LINEND);
                outStream.write(sb1.toString().getBytes());
                InputStream is = new FileInputStream(file.getValue());
                byte[] buffer = new byte[1024];
                int len = 0 ;
                while((len=is.read(buffer))!=-1){
                    outStream.write(buffer,0,len);
                }
                is.close();
                outStream.write(LINEND.getBytes());
            }
        }
        // The boundary with two trailing dashes marks the last part; without it the server cannot
        // tell where the body ends.
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
        //写上数据结束的标志
        outStream.write(end_data);
        outStream.flush();
        //得到响应码
        int res = conn.getResponseCode();
        InputStream in = conn.getInputStream();
        StringBuilder sb2 = new StringBuilder();
        if (res == 200) {
            int ch;
            // The body is read one byte at a time, and each byte is appended as one char.
            while ((ch = in.read())!=-1){
                sb2.append((char) ch);
            }
            // Only the complaint's own reply closes the screen; the toast needs the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("\u56fe\u7247\u4e0a\u4f20\u6210\u529f");
                }
            });
        }
        // The output stream is closed and the connection released only on this path; an exception
        // thrown earlier skips both.
        outStream.close();
        conn.disconnect();
        return sb2.toString();
    }


    /**
     * 图片上传结果回调
     */
    class UploadListener implements PicUploadTask.UploadCallback {
        /**
         * Callback contract for PicUploadTask results; both methods show a toast from the thread
         * that calls them.
         */
        @Override
        public void onFailure() {
            /**由于上传文件的方法放在子线程里，所以，在这里不能直接创建Toast，需要先调用Looper.prepare()，
             *  以启用Toast，否则会报错：“Can't create handler inside thread that has not called Looper.prepare()”*/
            Looper.prepare();
            CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
        }

        @Override
        public void onSuccess() {
            // Looper.prepare throws if the calling thread already has a Looper, so each callback
            // expects a thread without one and may be called only once on it.
            Looper.prepare();
            CommonUtils.showToast(AppointImagezhusuAddActivity.this, "\u56fe\u7247\u4e0a\u4f20\u6210\u529f");
        }
    }
}
