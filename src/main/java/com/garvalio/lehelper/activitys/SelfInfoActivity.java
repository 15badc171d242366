/*
 * Shows the signed-in user's profile and lets each field be edited. loadUserInfo reads the User
 * from UserManager into the shared user field and fills the labels. The nickname, city, sex and
 * birthday editors change that field, and updateUser sends the whole object; onUpdateResult then
 * saves it and reloads the labels. A new head image comes from the gallery (request 1) or from
 * CameraActivity (request 2) and passes through the system crop screen (request 3). The cropped
 * bitmap is uploaded as Base64, and onUploadResult stores the returned portrait URL. onStart and
 * onStop bracket a Google App Indexing view action, and onDestroy cancels any started upload or
 * update call.
 */
package com.garvalio.lehelper.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;

import com.garvalio.lehelper.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.PhotoUpEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CircleImageView;
import com.garvalio.lehelper.view.CityPickerDialog;
import com.garvalio.lehelper.view.DateDialog;
import com.garvalio.lehelper.view.HeadPickerDialog;
import com.garvalio.lehelper.view.SexDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import org.json.JSONException;

import com.bumptech.glide.Glide;
/**
 * 个人信息
 */

public class SelfInfoActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.ll_nick)
    LinearLayout llNick;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.ll_birth)
    LinearLayout llBirth;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Shared by every editor and callback: edits are written into this object before they are
     * sent, and onUpdateResult saves it as it is.
     */
    private User user;
    /**
     * File path for the camera and crop steps; it is reset on each image result.
     */
    private String headPath = "";
    /**
     * Cropped image from the crop result; uploadHead encodes it, and onUploadResult shows it after
     * a successful upload.
     */
    private Bitmap headBitmap;
    private Call<BaseResponse<PhotoUpEndity>> uploadRequest;
    private Call<BaseResponse> updateRequest;
    private File headFile;

    private GoogleApiClient googleClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);
        ButterKnife.bind(this);
        tvTitle.setText("个人信息");
        loadUserInfo();
        // The client is built here but connected only in onStart.
        googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Rereads the stored User each time, so after an update the labels show what was saved.
        // With no stored user the labels stay as they are.
        user = UserManager.getInstance().getUser(this);
        if (user != null) {
            Glide.with(MyApplication.applicationContext).load(user.getPORTRAITURL()).centerCrop()
                    .placeholder(R.drawable.default_head).into(ivHead);
            tvNick.setText(user.getNICKNAME());
            tvCity.setText(user.getPROVINCENAME() + " " + user.getCITYNAME());
            // Gender "1" shows 男; any other value, including the "0" set by tv_girl, shows 女.
            if (user.getGENDER().equals("1")) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            tvBirth.setText(user.getBIRTHDAY());
            tvPhone.setText(user.getCELLPHONENUMBER());
        }
    }

    @Override
    @OnClick({R.id.tv_back, R.id.ll_head, R.id.ll_nick, R.id.ll_sex, R.id.ll_city, R.id.ll_birth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_head://头像
                HeadPickerDialog headDialog = new HeadPickerDialog(context);
                // The activity passes itself as the dialog's click listener; the tv_pic and
                // tv_camera cases of onClick open the gallery or the camera.
                headDialog.setOnItemClickListener(this);
                headDialog.show();
                break;
            case R.id.ll_nick://昵称
                showNicknameDialog();
                tvNick.setText(user.getNICKNAME());
                break;
            case R.id.ll_city://城市
                showCityPicker();
                break;
            case R.id.ll_sex://性别
                SexDialog sexDialog = new SexDialog(context);
                sexDialog.setOnItemClickListener(this);
                sexDialog.show();
                break;
            case R.id.ll_birth://出生
                showBirthdayPicker();
                break;
            case R.id.tv_pic://相册
                pickHeadImage();
                break;
            case R.id.tv_camera://相机
                openCamera();
                break;
            case R.id.tv_boy://男
                tvSex.setText("男");
                // The label and user change before the request, and updateUser sends the whole
                // user with GENDER now "1".
                user.setGENDER("1");
                updateUser(user);
                break;
            case R.id.tv_girl://女
                tvSex.setText("女");
                user.setGENDER("0");
                updateUser(user);
                break;
        }
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker starts from today's date, not from the stored birthday.
        DateDialog dialog = new DateDialog(this, calendar);
        dialog.setOnDateSelectedListener(this::setBirthday);
        dialog.setOnDateCancelListener(this::clearBirthday);
        dialog.show();
    }

    /**
     * 选择日期后设置日期
     */
    void setBirthday(String date) {
        tvBirth.setText(date);
        user.setBIRTHDAY(date);
        updateUser(user);
    }


    /**
     * Cancelling restores the label from user's BIRTHDAY; user's BIRTHDAY and the server copy are untouched.
     */
    final void clearBirthday() {
        tvBirth.setText(user.getBIRTHDAY());
    }

    /**
     * 选择城市
     */
    private void showCityPicker() {
        CityPickerDialog dialog = new CityPickerDialog(this);
        dialog.setOnCityPickedListener(new CityPickerDialog.OnCityPickedListener() {
            @Override
            public void onCityPicked(String prov, String city, String area) {
                // area is received but neither shown nor stored; the label is the province and the
                // city joined by a space.
                tvCity.setText(prov + " " + city);
                user.setPROVINCENAME(prov);
                user.setCITYNAME(city);
                updateUser(user);
            }
        });
        dialog.show();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // CameraActivity is told to write to this path; case 2 of onActivityResult rebuilds the
        // same path to read the photo back.
        headPath = StorageUtils.createDirectory("LeHelper") + "head.jpg";
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("path", headPath);
        intent.putExtra("type", CameraActivity.TYPE_HEADER);
        startActivityForResult(intent,2);
    }

    /**
     * 启动本地相册
     */
    private void pickHeadImage() {
        Intent intent = new Intent();
        intent.setType("image/*");//选择图片
        intent.addCategory(intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    /**
     * 图像裁剪
     */
    private void cropImage(Uri path, int size) {
        //调用Android系统自带的一个图片剪裁页面,
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(path, "image/*");
        // The crop screen gets a 1:1 ratio, a size-by-size output and return-data true, so the
        // cropped bitmap comes back in the result's "data" extra that case 3 reads. With size 150
        // the result is 150 by 150.
        intent.putExtra("crop", "true");//进行修剪
        intent.putExtra("aspectX", 1);// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 1);
        //  outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        // Request codes: 1 is the gallery, 2 the camera, 3 the crop. The first two both end in
        // cropImage(uri, 150), which leads back here with 3.
        switch (reqCode) {
            case 1:
                if (resCode == RESULT_OK) {
                    // A null path and an empty path get different toasts. Both return before
                    // cropping and so also skip super.onActivityResult.
                    headPath = StorageUtils.getFilePathFromUri(this, data.getData());
                    if (headPath == null) {
                        showShortToast( "选择图片失败");
                        return;
                    } else if (headPath.equals("")) {
                        showShortToast( "还没有选择图片");
                        return;
                    }
                    Uri uri = Uri.fromFile(new File(headPath));
                    cropImage(uri, 150);
                }
                break;
            case 2:
                if (resCode == RESULT_OK) {
                    headPath = StorageUtils.createDirectory("LeHelper") + "head.jpg";
                    try {
                        // insertImage throws FileNotFoundException if the file is missing.
                        // Cropping is then skipped, since it sits in the same try.
                        MediaStore.Images.Media.insertImage(getContentResolver(), headPath, "head", null);
                        Uri uri = Uri.fromFile(new File(headPath));
                        cropImage(uri, 150);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                // Case 3 depends only on data and its extras being present; if either is null,
                // headBitmap stays unchanged and nothing is uploaded.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        headBitmap = bundle.getParcelable("data");
                        try {
                            headPath = StorageUtils.createDirectory("LeHelper") + "head.jpg";
                            uploadHead();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // With any other result code nothing is reloaded; this case then falls through to
            // default, which only breaks.
            case 101:
                if (resCode == 10011) {
                    loadUserInfo();
                }
            default:
                break;
        }
        super.onActivityResult(reqCode, resCode, data);
    }


    /**
     * 用户头像上传
     */
    public void uploadHead() {
        // The whole bitmap is sent inline as Base64 text, together with the user's phone number
        // and token.
        String base64 = BitmapUtils.bitmapToBase64(headBitmap);
        showLodingDialog();
        uploadRequest = ApiClient.getApiService().uploadIimge(user.getCELLPHONENUMBER(), user.getTOKEN(), base64);
        uploadRequest.enqueue(new JsonCallback(this::onUploadResult));

    }
    /**处理图片上传结果*/
    final void onUploadResult(boolean isSuccess, BaseResponse response, String tips)
            throws JSONException {
        closeLodingDialog();
        if (isAlive()) {
            if (isSuccess) {
                PhotoUpEndity data = (PhotoUpEndity) response.getData();
                user.setPORTRAITURL(data.getPortraitUrl());
                UserManager.getInstance().saveUser(this,user);
                // On success the local bitmap is shown instead of loading the new URL; the stored
                // user already holds the URL for later loads.
                if (headBitmap!=null){
                    ivHead.setImageBitmap(headBitmap);
                }else {
                    showShortToast(tips);
                }
            } else {
                showShortToast(tips);
            }
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUser(User user) {
        showLodingDialog();
        updateRequest = ApiClient.getApiService().updateCustomer(user);
        updateRequest.enqueue(new JsonCallback(this::onUpdateResult));
    }
    /**处理更新结果*/
    final void onUpdateResult(boolean isSuccess, BaseResponse response, String tips) throws JSONException {
        // The dialog is closed first, so it goes away even if the screen is no longer alive.
        closeLodingDialog();
        if (isAlive()) {
            if (isSuccess) {
                // user already carries the edit, so it is saved as it is; loadUserInfo then
                // rereads it and refreshes every label.
                UserManager.getInstance().saveUser(this,user);
                loadUserInfo();
                showShortToast("修改成功");
            } else {
                showShortToast(tips);
            }
        }
    }

    /**
     * 构建本页面的浏览动作
     */
    public Action buildIndexAction() {
        // Describes this page as a completed view action; onStart and onStop each build a fresh
        // one.
        Thing object = new Thing.Builder()
                .setName("SelfInfo Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();

        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        googleClient.connect();
        AppIndex.AppIndexApi.start(googleClient, buildIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The view action is ended before the client is disconnected, the reverse of the order in
        // onStart.
        AppIndex.AppIndexApi.end(googleClient, buildIndexAction());
        googleClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("融行通个人信息界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通个人信息界面");
        MobclickAgent.onPause(this);
    }

    /**
     * 修改昵称
     */
    private void showNicknameDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_nickname, (ViewGroup) findViewById(R.id.dialog));
        final EditText etNick = (EditText) layout.findViewById(R.id.nick_et);
        // Saved so that cancel can undo the edits the text watcher makes to user as the text
        // changes.
        final String oldNick = user.getNICKNAME();
        TextView tvConfirm = (TextView) layout.findViewById(R.id.positive);
        TextView tvCancel = (TextView) layout.findViewById(R.id.cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit goes straight into user, so the confirm button only has to send it.
                user.setNICKNAME(editable.toString());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user with the typed nickname; the label updates when onUpdateResult
                // reloads it.
                updateUser(user);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts back the nickname from when the dialog opened, undoing the watcher's edits
                // without sending a request.
                user.setNICKNAME(oldNick);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls that were enqueued are cancelled.
        if (uploadRequest!=null&&uploadRequest.isExecuted()){
            uploadRequest.cancel();
        }
        if (updateRequest!=null&&updateRequest.isExecuted()){
            updateRequest.cancel();
        }
    }
}
