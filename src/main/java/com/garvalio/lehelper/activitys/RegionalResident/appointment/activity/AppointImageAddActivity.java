/*
 * Collects a complaint for an appointment and lets the user attach pictures. The complaint is a
 * diagnosis and a description; the pictures come from the camera or the gallery and show in a
 * grid. On submit, the complaint goes out through the API client while each picture with a file
 * path is posted as hand-built multipart form data on its own thread. The grid adapter and the
 * upload loop share one image list. The medicalRecordId, generated once per screen, is sent with
 * the complaint and with every picture. The complaint's reply reaches resultHandler, which opens
 * the reservation list on success.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.app.Activity;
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

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.AddImageAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//添加图片界面
public class AppointImageAddActivity extends BaseActivity {

    /**
     * Sent as the msgType form field with every picture upload; nothing in this screen changes it
     * from "0".
     */
    String msgType = "0";
    /**
     * Generated once when the activity is created, so the complaint and all of its pictures from
     * one submit carry the same id.
     */
    private String medicalRecordId = IdGenerator.generateUuid();
    private TextView backText, titleText, submitText, tipText;
    private TextView patientNameText, patientSexText, patientAgeText, appointListText;
    private EditText diagnosisEdit, diseasesEdit;
    private GridView imageGrid;
    private int age;
    /**
     * Filled from the launching intent's extras in onCreate, before initViews copies the patient
     * fields into the text views.
     */
    private String patientName, patientSex, appointId, idNo, complaintId,tenantId,basePath;
    private User user;
    private LinearLayout statuteLayout;
    private Boolean submitting = false;
    /**
     * The same list instance is handed to AddImageAdapter, so adding a bean here and calling
     * notifyDataSetChanged is all that updates the grid. Grid positions other than the add tile
     * index straight into this list.
     */
    private List<MedicalRecordImgBean> imageList = new ArrayList<>();
    private String imageDirPath = "";   //手机图片路径
    private String currentPhotoPath = "";   //当前图片路径
    private Bitmap currentBitmap;   //当前图片
    /**
     * Turns the current time into the digits-only file name given to each camera photo, with
     * milliseconds keeping photos taken in quick succession apart.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");

    private AddImageAdapter adapter;
    /**
     * Built in a field initializer, so it binds to the main thread's looper and handleMessage runs
     * there even though the network callback posts to it. Message 1 means the server accepted the
     * complaint: toast, open the reservation list, close this screen. Message 2 means rejection or
     * an unreadable reply: toast and dismiss the progress dialog.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CommonUtils.showToast(AppointImageAddActivity.this, "主诉添加成功");
                    Intent intent = new Intent(AppointImageAddActivity.this, MyreservationActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    CommonUtils.showToast(AppointImageAddActivity.this, "添加主诉失败");
                    stopProgressDialog();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The two request codes tell onActivityResult whether a gallery pick or a camera shot is
     * returning, so they must differ.
     */
    final int pickRequestCode = 9528;  //选择图片请求码
    final int captureRequestCode = 9527;  //拍照返回请求码
    private boolean alive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_add_image_activity);
        user = UserManager.getInstance().getUser(this);
        appointId = getIntent().getStringExtra("appointId");
        patientSex = getIntent().getStringExtra("sex");
        patientName = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("idNo");
        complaintId = getIntent().getStringExtra("complaintId");
        tenantId = getIntent().getStringExtra("tenantId");
        basePath = getIntent().getStringExtra("basePath");
        // Falls back to 0 when the extra is absent, which then shows as "0" on screen.
        age = getIntent().getIntExtra("age", 0);    //年龄
        // Camera photos are written into this directory. mkdirs creates it up front so the camera
        // app has somewhere to write its file.
        imageDirPath = Environment.getExternalStorageDirectory() + "/eeds";
        File imageDirFile = new File(imageDirPath);
        if (!imageDirFile.exists())
            imageDirFile.mkdirs();
        initViews();
        adapter = new AddImageAdapter(this, imageList);
        imageGrid.setAdapter(adapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一项为添加图片
                if (position == parent.getChildCount() - 1) {
                    // Once five images are held, the add tile refuses further choices, so this
                    // path never grows the list past five.
                    if (imageList.size() >= 5//List集合里的个数
                            ) {
                        CommonUtils.showToast(AppointImageAddActivity.this, "最多只能上传5张图片");
                    } else {    //选择图片
                        showPhotoChoice();    //显示拍照和选择菜单
                    }
                } else {
                    // Only the chosen image's file path is passed on; the viewer reads the picture
                    // itself.
                    Intent intent = new Intent(AppointImageAddActivity.this, AppointImageMexisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", imageList.get(position).getFilePath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Checks run in this order: image count, empty diagnosis, empty description, then a
        // description or diagnosis that is exactly one space. Only the literal " " is rejected;
        // two spaces or padded text pass.
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不超过5张图片而且满足提交条件才能提交
                if (imageList.size() > 5//List集合里的个数
                        ) {
                    CommonUtils.showToast(AppointImageAddActivity.this, "最多只能上传5张图片");
                } else if (diagnosisEdit.getText().toString().equals("")) {
                    CommonUtils.showToast(AppointImageAddActivity.this, "请填写疾病诊断！");
                } else if (diseasesEdit.getText().toString().equals("")) {
                    CommonUtils.showToast(AppointImageAddActivity.this, "请填写描述信息！");
                } else if (diseasesEdit.getText().toString().equals(" ")) {
                    CommonUtils.showToast(AppointImageAddActivity.this, "书写格式错误！");
                } else if (diagnosisEdit.getText().toString().equals(" ")) {
                    CommonUtils.showToast(AppointImageAddActivity.this, "书写格式错误！");
                } else {



                    // The complaint call is only enqueued here, so the uploads below start at once
                    // without waiting for its reply. Both sides carry medicalRecordId.
                    submitComplaint();

                    //提交服务器，上传图片
                    for (int i = 0; i < imageList.size(); i++) {
                        Log.e("TAG", "getFilePath==" + imageList.get(i).getFilePath());
                        Log.e("TAG", "list全部内容=" + imageList.toString());
                        if (StringUtils.isNotEmpty(imageList.get(i).getFilePath())) {
                            File file = new File(imageList.get(i).getFilePath());
                            // Each image gets maps of its own: its thread reads them while this
                            // loop goes on to the next image.
                            params = new HashMap<>();
                            params.put("medicalRecordId", medicalRecordId);
                            params.put("msgType", msgType);
                            params.put("deviceType","android");
                            params.put("tenantId",tenantId);
                            params.put("cityCode",user.getCITYCODE());
                            files = new HashMap<>();
                            // The key names the part "image" plus the list index, but
                            // postMultipart ignores file-map keys and names every file part
                            // "uploadfile".
                            files.put("image" + i, file);
                            final Map<String, String> uploadParams = params;
                            final Map<String, File> uploadFiles = files;
                            // Each upload runs on its own plain thread because HttpURLConnection
                            // blocks and must stay off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        postMultipart(Constant.BaseUrl + "IntelligentMedical/AddComplaintPic", uploadParams, uploadFiles);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // The complaint is not held back for this upload, so the
                                        // user is told here that the picture was not sent.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("图片上传失败");
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                    Executors.newFixedThreadPool(50);

                    for (int i = 0; i < imageList.size(); i++) {
                        Log.e("TAG", "getFilePath==" + imageList.get(i).getFilePath());
                        Log.e("TAG", "list全部内容=" + imageList.toString());
                        if (StringUtils.isNotEmpty(imageList.get(i).getFilePath())) {
                            File file = new File(imageList.get(i).getFilePath());
                        }
                    }

                }
            }
        });

        // Back only closes this screen; nothing entered is kept or sent.
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Binds every view this screen uses, relabels the shared title bar for this page, and shows
     * the patient fields read in onCreate.
     */
    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        submitText = (TextView) findViewById(R.id.tv_right);
        submitText.setVisibility(View.VISIBLE);
        submitText.setText("提交");
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("预约成功");
        patientNameText = (TextView) findViewById(R.id.appoint_add_image_patient_name);
        patientNameText.setText(patientName);
        patientSexText = (TextView) findViewById(R.id.appoint_add_image_patient_sex);
        patientSexText.setText(patientSex);
        patientAgeText = (TextView) findViewById(R.id.appoint_add_image_patient_age);
        patientAgeText.setText(age + "");
        diagnosisEdit = (EditText) findViewById(R.id.appoint_add_image_patient_diagnosis);
        diseasesEdit = (EditText) findViewById(R.id.appoint_add_image_patient_diseases);
        imageGrid = (GridView) findViewById(R.id.appoint_add_image_patient_gridView);
        statuteLayout = (LinearLayout) findViewById(R.id.statute_ll);
        // The flag extra decides the statute block: "verifyphone" shows it, "detailed" hides it,
        // and any other value or none leaves the layout's own visibility.
        if ("verifyphone".equals(getIntent().getStringExtra("flag"))) {
            statuteLayout.setVisibility(View.VISIBLE);
        } else if ("detailed".equals(getIntent().getStringExtra("flag"))) {
            statuteLayout.setVisibility(View.GONE);
        }
        appointListText = (TextView) findViewById(R.id.appointList);
        // Goes to the reservation list the same way a successful submit does, and finishes so back
        // does not return here.
        appointListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointImageAddActivity.this, MyreservationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //显示拍照和相册菜单
    private void showPhotoChoice() {
        View chooseView = LayoutInflater.from(this).inflate(R.layout.photo_item, null);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(chooseView);
        // The popup fills the screen, so any tap lands on it; it is closed only through its own
        // buttons.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//背景颜色
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);//设置Popwindow可触摸
        popupWindow.showAtLocation((View) findViewById(R.id.appoint_add_image_view), Gravity.BOTTOM,//设置Popwindow显示位置
                0, 0);//设置Popwindow显示位置

        Button cancelBtn = (Button) chooseView.findViewById(R.id.to_cancel);
        TextView photoText = (TextView) chooseView.findViewById(R.id.to_photo);
        TextView chooseText = (TextView) chooseView.findViewById(R.id.to_choose);

        //取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //拍照
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The photo is written to external storage, so without mounted storage the camera
                // is not started and the tap does nothing more.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    return;
                }
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The target path is stored in a field before launch because the camera's
                    // result intent does not carry it; onActivityResult reads it back.
                    currentPhotoPath = imageDirPath + "/" + dateFormat.format(new Date()) + ".jpg";
                    // The file is wrapped in a Uri and passed as EXTRA_OUTPUT. The camera then
                    // writes the full-size photo to currentPhotoPath instead of returning a small
                    // bitmap in the intent.
                    Uri uri = com.zhy.base.fileprovider.FileProvider7.getUriForFile(AppointImageAddActivity.this, new File(currentPhotoPath));
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // When no app can take a picture, ActivityNotFoundException is caught and the
                    // tap silently ends.
                    startActivityForResult(intent, captureRequestCode);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        //选择图片
        chooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The gallery returns the chosen image as the result intent's data Uri, which the
                // pick branch of onActivityResult reads.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra("return-data", true);
                startActivityForResult(intent, pickRequestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //拍照
            case captureRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The bitmap is only a grid thumbnail; the upload later reads the full
                        // file from currentPhotoPath. Any exception while decoding shows a retake
                        // toast and leaves the list unchanged.
                        currentBitmap = decodeSampledBitmap(currentPhotoPath);
                        MedicalRecordImgBean mri = new MedicalRecordImgBean();
                        mri.setFilePath(currentPhotoPath);
                        mri.setBitmap(currentBitmap);
                        imageList.add(mri);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        CommonUtils.showToast(this, "获取图片异常，请重新拍摄！");
                        e.printStackTrace();
                    }
                }
                break;

            //选择图片
            case pickRequestCode:

                if (resultCode == Activity.RESULT_OK) {

                    try {
                        Uri originalUri = data.getData();        //内容提供者

                        //使用ContentProvider通过URI获取原始图片
                        ContentResolver resolver = getContentResolver();
                        // A sample size of 10 asks for about a tenth of each side. The decoder may
                        // round it down to a power of two, which is 8 here.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 10; //图片的大小设置为原来的十分一
                        currentBitmap = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), null, options);
                        // A null bitmap means the stream could not be decoded as an image, and
                        // then nothing is added.
                        if (currentBitmap != null) {

                            MedicalRecordImgBean mri = new MedicalRecordImgBean();
                            Log.e("TAG", "原始uri=" + originalUri);


                            // Swaps a file Uri for a media store content Uri when the store knows
                            // that file, so getRealPath can query its DATA column.
                            Uri uri = AppointImageAddActivity.getImageUri(  AppointImageAddActivity.this,data);
                            Log.e("TAG", "拼接uri=" + uri);
                            // With a resolved path whose file exists, the bean gets that path and
                            // a bitmap decoded from the whole file. With a resolved path whose
                            // file is gone, nothing is added. With no path, the sampled bitmap is
                            // kept with a null path, and the submit loop skips that entry.
                            if (getRealPath(uri) != null) {
                                Log.e("TAG", "拼接path=" + uri);
                                if (new File(getRealPath(uri)).exists()) {
                                    Bitmap bm = BitmapFactory.decodeFile(getRealPath(uri));
                                    mri.setFilePath(getRealPath(uri));
                                    mri.setBitmap(bm);
                                    imageList.add(mri);
                                    Log.e("TAG", "构造图片执行");
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                mri.setFilePath(getRealPath(uri));
                                mri.setBitmap(currentBitmap);
                                imageList.add(mri);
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
     * Only a file Uri whose intent type contains "image/" is looked up. In that case the media
     * store is searched for a row whose DATA equals the decoded path, and that row's content Uri
     * is returned. Any other Uri, or a path with no row, comes back unchanged.
     */
    public static Uri getImageUri(Context context, Intent intent) {
        Uri selectedImage = intent.getData();
        String mediaPath = intent.getType();
        if (selectedImage.getScheme().equals("file") && mediaPath != null && mediaPath.contains("image/")) {
            String path = selectedImage.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // The selection is "(DATA=?)" with the path bound as an argument, so characters in
                // the path never become part of the query text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // index first holds the column position and is then overwritten with that row's
                // _ID. After the loop it keeps the last matching row's id; with no rows the body
                // never runs and it stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                // Zero here means no row matched, so the original Uri is kept.
                if (index == 0) {
                    //do nothing
                } else {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (uri_temp != null) {
                        selectedImage = uri_temp;
                        Log.i("urishi", selectedImage.toString());
                    }
                }
            }
        }
        return selectedImage;
    }

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes with a sample
     * size set by the longer side divided by 80, rounded up. For a 4000 by 3000 photo, 4000/80 =
     * 50 beats 3000/80 = 37.5, so inSampleSize is 50. The decoder may use the power of two below
     * that, 32, giving roughly 125 by 94.
     */
    private Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        opt.inSampleSize = 1;   //图片的宽和高缩小未原来的1/N
        final int height = opt.outHeight;
        final int width = opt.outWidth;
        final int maxSize = 80;
        if ((float) height / maxSize < (float) width / maxSize)
            opt.inSampleSize = (int) Math.ceil((float) width / maxSize);    //以宽度为基准
        else
            opt.inSampleSize = (int) Math.ceil((float) height / maxSize);   //以高度为基准
        // Must be reset to false, or the second decodeFile would again return only bounds and no
        // bitmap.
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opt);
    }

    /**
     * Asks the Uri's provider for its DATA column and returns the first row's value. When the
     * provider returns no cursor, it falls back to the Uri's own path. The pick branch calls it
     * several times, each call running a fresh query.
     */
    private String getRealPath(Uri uri) {
        String filePath ;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.getString(columnIndex);
            Log.e("TAG", "返回imgUrl===" + filePath);
        }
        else {
            Log.e("TAG", "返回uri.getPath()===" + uri.getPath());

            filePath =uri.getPath();
        }
        return filePath;
    }



    //提交主诉
    private void submitComplaint() {
        String diagnosis = diagnosisEdit.getText().toString();
        String diseases = diseasesEdit.getText().toString();
        ApiClient.getApiService().addComplaint(appointId, patientName, String.valueOf(age), patientSex, "android", diagnosis, diseases, medicalRecordId, "009",
                user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String msg) {
                if (success) {
                    try {
                        String flag = new JSONObject(response.getData().toString()).getString("flag");
                        if ("0".equals(flag)) {
                            resultHandler.sendEmptyMessage(1);
                        } else {
                            resultHandler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        resultHandler.sendEmptyMessage(2);
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alive = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reassigned for every image inside the submit loop. Each upload thread takes its own final
     * references, so a later image's maps never reach an earlier thread.
     */
    Map<String, String> params ;
    Map<String, File> files ;

    //http发送多张图片到服务器
    public String postMultipart(String uri, Map<String, String> params, Map<String, File> files) throws IOException {
        // A random UUID serves as the boundary, so it is very unlikely to occur inside a field
        // value or the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
        String CHARSET = "UTF-8";
        URL url = new URL(uri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000);
        conn.setDoInput(true);  //允许输入流
        conn.setDoOutput(true); //允许输出流
        conn.setUseCaches(false);  //不允许使用缓存
        conn.setRequestMethod("POST");  //请求方式
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", CHARSET);  //设置编码
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

        StringBuilder sb = new StringBuilder();
        // Each field becomes a part: boundary line, disposition with the field name, content type,
        // transfer encoding, a blank line, the value, then CRLF. For example, the medicalRecordId
        // field ends up as its own block between two boundary lines.
        for (Map.Entry<String, String> entry : params.entrySet()) {   //构建表单字段内容
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
            sb.append("Content-Type: text/plain; charset=" + CHARSET + "\r\n");
            sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
            sb.append("\r\n");
            sb.append(entry.getValue());
            sb.append("\r\n");
        }
        DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
        outStream.write(sb.toString().getBytes());   //发送表单字段数据

        if (files != null)
            /**
             * 构建文件参数
             */
            for (Map.Entry<String, File> file : files.entrySet()) {
                StringBuilder sb1 = new StringBuilder();
                // Every file part uses the form name "uploadfile" whatever its map key is; only
                // the filename header, taken from the file itself, differs between parts.
                sb1.append("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + file.getValue().getName() + "\"\r\n");
                sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + "\r\n");
                sb1.append("\r\n");
                outStream.write(("--" + BOUNDARY + "\r\n").getBytes());
                outStream.write(sb1.toString().getBytes());   //发送文件头
                InputStream is = new FileInputStream(file.getValue());
                byte[] buf = new byte[1024];
                int len;
                // Copies the file in 1 KB chunks. The CRLF written after the last chunk ends the
                // part before the next boundary line begins.
                while ((len = is.read(buf)) != -1) {
                    outStream.write(buf, 0, len);
                }

                is.close();
                outStream.write("\r\n".getBytes());
            }

        /**
         * 请求结束标志
         */

        byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
        outStream.write(end_data);
        outStream.flush();

        // This blocks until the server answers, waiting at most 10 s between reads. A non-2xx
        // status makes getInputStream throw IOException, and the calling thread reports the failure.
        int responseCode = conn.getResponseCode();
        //返回服务器响应状态
        InputStream in = conn.getInputStream();
        StringBuilder sb2 = new StringBuilder();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            /**
             * 获取响应结果
             */
                int ss;
                // Reads the reply one byte at a time into sb2, which becomes the method's return
                // value.
                while ((ss = in.read()) != -1) {
                    sb2.append((char) ss);
                }
                // The screen stays open: only the complaint's own reply closes it. The toast is
                // shown on the main thread, once per image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("图片上传成功");
                    }
                });
        }

        // The output stream is closed and the connection released only after the reply is read. An
        // IOException before this point skips both and propagates to the upload thread.
        outStream.close();
        conn.disconnect();
        return sb2.toString();

    }
}
