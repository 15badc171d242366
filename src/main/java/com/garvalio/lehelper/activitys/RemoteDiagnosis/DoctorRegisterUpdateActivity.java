/*
 * Shows a doctor's registration details, lets the user edit them, and submits them to the server
 * along with three images encoded as Base64. onCreate reads the signed-in user and requests the
 * stored doctor info; its callback fills the form. Tapping a row opens a dialog that sends its
 * option taps back into the same onClick, which writes the chosen text into that row. Image picks
 * go through a picker dialog, then the gallery or camera, and onActivityResult decodes the
 * resulting Uri into the image view that picIndex names. submitRegister validates the form before
 * requestRegister sends it, and on success onRegisterResult posts an "update" event and closes the
 * screen.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.CameraActivity;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.DoctorInfo;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CircleImageView;
import com.garvalio.lehelper.view.HeadPickerDialog;
import com.garvalio.lehelper.view.JobDialog;
import com.garvalio.lehelper.view.RoleDialog;
import com.garvalio.lehelper.view.SexDialog;
import com.garvalio.lehelper.view.SiteDialog;

import java.io.File;

import org.json.JSONException;

/**
 * 远程诊断依医申请
 */
public class DoctorRegisterUpdateActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_card_no)
    EditText etCardNo;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_role)
    TextView tvRole;
    @Bind(R.id.ll_role)
    LinearLayout llRole;
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.ll_job)
    LinearLayout llJob;
    @Bind(R.id.ll_site)
    LinearLayout llSite;
    @Bind(R.id.tv_site)
    TextView tvSite;

    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;

    @Bind(R.id.iv_doctor)
    ImageView iv_doctor;
    @Bind(R.id.iv_patient)
    ImageView iv_patient;

    @Bind(R.id.tv_hint)
    TextView tvHint;

    private final static int REQUEST_CODE_UPLOAD = 102;

    /**
     * Indexed by picIndex. pickImage only sets 0, 3 or 4, so only those entries are read. Example:
     * tapping iv_doctor sets picIndex to 3, so the camera file name ends in doctorHead.jpg and the
     * view's tag becomes "doctorHead.jpg".
     */
    private String[] picNames = {"ivHead.jpg", "", "", "doctorHead.jpg", "patientHead.jpg"};
    private int picIndex;// 用户头像-0  执业医师资格证-3  职称证明复印件-4
    /**
     * Shared by openCamera, the gallery result and showPickedImage. openCamera sets it before
     * launching the camera; the gallery result replaces it on return.
     */
    Uri imageUri;
    private User user;
    /**
     * Set only when doctor info loads. While it equals "医生", taps on the role row do nothing.
     */
    private String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_register_update);
        ButterKnife.bind(this);
        tvTitle.setText("医生注册");

        // Must run before any submit, because it sets user, whose city code requestRegister sends.
        loadDoctorInfo();
    }

    @Override
    @OnClick({R.id.tv_back, R.id.iv_head, R.id.ll_sex, R.id.ll_role, R.id.ll_job, R.id.iv_doctor, R.id.iv_patient,
            R.id.ll_site, R.id.doctorRegister})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_head://用户头像
                pickImage(v.getId());
                break;
            case R.id.ll_sex:
                SexDialog sexDialog = new SexDialog(context);
                sexDialog.setClickListener(this);
                sexDialog.show();
                break;
            case R.id.ll_role:
                if (!"医生".equals(role)) {
                    RoleDialog roleDialog = new RoleDialog(context);
                    roleDialog.setClickListener(this);
                    roleDialog.show();
                }

                break;
            case R.id.ll_job:
                JobDialog jobDialog = new JobDialog(context);
                jobDialog.setOnJobClickListener(this);
                jobDialog.show();
                break;
            case R.id.ll_site:
                SiteDialog siteDialog = new SiteDialog(context);
                siteDialog.setClickListener(this);
                siteDialog.show();
                break;
            case R.id.iv_doctor:
                pickImage(v.getId());
                break;
            case R.id.iv_patient:
                pickImage(v.getId());
                break;
            case R.id.doctorRegister://医生注册
                submitRegister();
                break;
            case R.id.tv_job1:
                tvJob.setText("教授");
                break;
            case R.id.tv_job2:
                tvJob.setText("主任医师");
                break;
            case R.id.tv_job3:
                tvJob.setText("副主任医师");
                break;
            case R.id.tv_job4:
                // Copies the tapped view's own text rather than a fixed title, so this option must
                // be a TextView.
                tvJob.setText(((TextView) v).getText());
                break;
            case R.id.tv_pic:
                openGallery();
                break;
            case R.id.tv_camera:
                // Relies on picIndex, which pickImage set before it opened the picker dialog.
                openCamera(picNames[picIndex]);
                break;
            case R.id.tv_role1:
                tvRole.setText("医生");
                break;
            case R.id.tv_role2:
                tvRole.setText("患者");
                break;
            case R.id.tv_role3:
                tvRole.setText("技师");
                break;
            case R.id.tv_boy:
                tvSex.setText("男");
                break;
            case R.id.tv_girl:
                tvSex.setText("女");
                break;
            case R.id.tv_site1:
                tvSite.setText("头部");
                break;
            case R.id.tv_site2:
                tvSite.setText("椎体（间盘）");
                break;
            case R.id.tv_site3:
                tvSite.setText("颈部");
                break;
            case R.id.tv_site4:
                tvSite.setText("胸部");
                break;
            case R.id.tv_site5:
                tvSite.setText("腹部");
                break;
            case R.id.tv_site6:
                tvSite.setText("四肢及关节");
                break;
            case R.id.tv_site7:
                tvSite.setText("血管-冠脉");
                break;
            case R.id.tv_site8:
                tvSite.setText("血管");
                break;
        }
    }

    /**
     * Records which image slot the pick is for, then shows the picker. The picker's gallery and
     * camera options return here as tv_pic and tv_camera.
     */
    private void pickImage(int viewId) {
        switch (viewId) {
            case R.id.iv_head:
                picIndex = 0;
                break;
            case R.id.iv_doctor:
                picIndex = 3;
                break;
            case R.id.iv_patient:
                picIndex = 4;
                break;

        }
        HeadPickerDialog headDialog = new HeadPickerDialog(context);
        headDialog.setClickListener(this);
        headDialog.show();
    }

    /**
     * Checks fields in a fixed order; the first failing check shows its message and stops the
     * submit. The phone is checked only for length: ten digits fail, while any eleven characters
     * pass. The certificate views get a tag only in showPickedImage, so images loaded from the
     * server do not satisfy these checks; both certificates must be picked again.
     */
    public void submitRegister() {
        String name = etName.getText().toString();
        String cardNo = etCardNo.getText().toString();
        String phone = etPhone.getText().toString();
        String sex = tvSex.getText().toString();
        String job = tvJob.getText().toString();
        String site = tvSite.getText().toString();

        if (TextUtils.isEmpty(name)) {
            closeLodingDialog();
            showShortToast("请输入姓名");
        } else if (!IdCardUtils2.isValidIdCard(cardNo)) {
            showShortToast("请输入正确身份证号");
            closeLodingDialog();
        } else if (phone.length() != 11) {
            closeLodingDialog();
            showShortToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(sex)) {
            closeLodingDialog();
            showShortToast("请选择性别");
        } else if (TextUtils.isEmpty(job)) {
            closeLodingDialog();
            showShortToast("请选择职称");
        } else if (TextUtils.isEmpty(site)) {
            closeLodingDialog();
            showShortToast("请选择擅长部位");
        } else if (iv_doctor.getTag() == null) {
            closeLodingDialog();
            showShortToast("执业医师资格证不能为空!");
        } else if (iv_patient.getTag() == null) {
            closeLodingDialog();
            showShortToast("职称证明复印件不能为空!");
        } else {
            requestRegister(name, cardNo, phone, sex, job, site);
        }
    }

    /**
     * 请求注册医生
     */
    public void requestRegister(String name, String cardNo, String phone,
                                String sex, String job, String site) {
        // Reads the bitmaps back from what the views currently display, so whatever is on screen
        // gets encoded and sent, whether a picked image or a loaded one.
        String headImg = BitmapUtils.bitmapToBase64(((BitmapDrawable) ivHead.getDrawable()).getBitmap());
        String doctor_certificate = BitmapUtils.bitmapToBase64(((BitmapDrawable) iv_doctor.getDrawable()).getBitmap());
        String patient_certificate = BitmapUtils.bitmapToBase64(((BitmapDrawable) iv_patient.getDrawable()).getBitmap());
        showLodingDialog();
        ApiClient.getApiService().registerDoctor(name, cardNo, phone, sex, "1",
                job, site, headImg, doctor_certificate, patient_certificate, user.getCITYCODE())
                .enqueue(new JsonCallback(DoctorRegisterUpdateResultCallback.create(this)));

    }

    /**
     * Called by the result callback. It closes the loading dialog first, so the dialog is closed
     * whether the request succeeds or fails.
     */
    final void onRegisterResult(boolean success, BaseResponse r, String message) throws JSONException {
        closeLodingDialog();
        LogUtil.debug("nature", r.getMessage());
        LogUtil.debug("nature", r.getResponseStatus() + "");
        LogUtil.debug("nature", success + "");
        if (success) {
            // Subscribers receive the "update" string before this screen finishes, so they can
            // refresh.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolder("update"));
            finish();
        } else {
            showShortToast(message);
        }
    }

    /**
     * Fills the form only when success is true. Otherwise the fields stay as they are and the
     * message is not shown. The phone number comes from the stored user, not from the response.
     * Setting role here locks the role row.
     */
    final void onDoctorInfoLoaded(boolean success, BaseResponse doctorInfo, String message) throws JSONException {
        if (success) {
            // The head image is shown in a circular view with the default head as placeholder. The
            // certificate views show the add-picture placeholder until their images arrive.
            Glide.with(MyApplication.applicationContext).load(((DoctorInfo) doctorInfo.getData()).getHEADPORTRAIT())
                    .asBitmap().placeholder(R.drawable.default_head).into(ivHead);
            tvHint.setText(((DoctorInfo) doctorInfo.getData()).getHINT());
            etName.setText(((DoctorInfo) doctorInfo.getData()).getNAME());
            etCardNo.setText(((DoctorInfo) doctorInfo.getData()).getIDNUMBER());
            tvRole.setText("医生");
            role = "医生";
            etPhone.setText(user.getCELLPHONENUMBER());
            tvSex.setText(((DoctorInfo) doctorInfo.getData()).getSEX());
            tvJob.setText(((DoctorInfo) doctorInfo.getData()).getTITLE());
            tvSite.setText(((DoctorInfo) doctorInfo.getData()).getADEPTPART());
            Glide.with(this).load(((DoctorInfo) doctorInfo.getData()).getPRACTICEDOCTORCERTIFICATE())
                    .asBitmap().placeholder(R.drawable.pic_add).into(iv_doctor);
            Glide.with(this).load(((DoctorInfo) doctorInfo.getData()).getTITLECERTIFICATE())
                    .asBitmap().placeholder(R.drawable.pic_add).into(iv_patient);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from openGallery and code 2 from openCamera. Codes 3 and
        // REQUEST_CODE_UPLOAD are handled the same way as the camera.
        switch (requestCode) {
            case 1:// 相册选择图片
                if (resultCode == RESULT_OK) {
                    // Only the gallery returns its Uri in data. For the camera, showPickedImage
                    // uses the Uri that openCamera prepared.
                    imageUri = data.getData();
                    // 解析得到的图片URI并显示图片
                    showPickedImage();
                }
                break;
            case 2:// 拍摄图片
                if (resultCode == RESULT_OK) {
                    showPickedImage();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    showPickedImage();
                }
                break;
            case REQUEST_CODE_UPLOAD:
                if (resultCode == RESULT_OK) {
                    showPickedImage();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Does nothing if there is no Uri or the decode fails. On success it sets the bitmap and a
     * tag, and submitRegister reads that tag to tell that an image was picked.
     */
    private void showPickedImage() {
        if (imageUri != null) {
            Bitmap bitmap = BitmapUtils.loadBitmapFromUri(imageUri, context);
            if (bitmap != null) {
                switch (picIndex) {
                    case 0:
                        ivHead.setImageBitmap(bitmap);
                        ivHead.setTag(picNames[0]);
                        break;
                    case 3:
                        iv_doctor.setImageBitmap(bitmap);
                        iv_doctor.setTag(picNames[3]);
                        break;
                    case 4:
                        iv_patient.setImageBitmap(bitmap);
                        iv_patient.setTag(picNames[4]);
                        break;

                }
            }
        }
    }

    /**
     * The path is the directory followed by the current millis and the slot's file name; for
     * example, millis 123 with slot 0 appends "123ivHead.jpg". Both the path and picIndex travel
     * to CameraActivity as extras.
     */
    private void openCamera(String name) {
        String rootDir = StorageUtils.createDirectory("LeHelper");
        rootDir = rootDir + System.currentTimeMillis() + name;
        File destFile = new File(rootDir);
        imageUri = Uri.fromFile(destFile);

        Intent camera = new Intent(context, CameraActivity.class);
        camera.putExtra("path", rootDir);
        camera.putExtra("type", picIndex);
        startActivityForResult(camera, 2);
    }

    /**
     * Starts a picker for any image type; the chosen item's Uri comes back under request code 1.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 医生信息获取
     */
    public void loadDoctorInfo() {
        // Stores the user for later use by onDoctorInfoLoaded and requestRegister, then requests
        // that user's doctor info by phone number and city code.
        user = UserManager.getInstance().getUser(this);
        ApiClient.getApiService().medicalDiagnosisGetDoctorInfo(user.getCELLPHONENUMBER(), user.getCITYCODE())
                .enqueue(new JsonCallback(DoctorInfoLoadedCallback.create(this)));
    }
}
