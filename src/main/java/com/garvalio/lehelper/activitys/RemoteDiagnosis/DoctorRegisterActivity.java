/*
 * Collects a doctor's registration details on one screen, checks them and sends them to the
 * server. Row clicks open choice dialogs, and because each dialog is handed this activity as
 * listener, the picked item's click returns to the same onClick switch, which writes a fixed label
 * into the matching TextView. Photo slots record imageTarget before the source dialog opens; the
 * camera or gallery result flows through onActivityResult to showSelectedImage, which draws the
 * bitmap and sets a tag. validateAndSubmit checks those tags and texts, then submitRegister
 * encodes three images as Base64 and posts them with the form fields.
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

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.CameraActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CircleImageView;
import com.garvalio.lehelper.view.HeadPickerDialog;
import com.garvalio.lehelper.view.JobDialog;
import com.garvalio.lehelper.view.RoleDialog;
import com.garvalio.lehelper.view.SexDialog;
import com.garvalio.lehelper.view.SiteDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 远程诊断，医生或患者注册
 */
public class DoctorRegisterActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.tv_site)
    TextView tvSite;
    @Bind(R.id.ll_site)
    LinearLayout llSite;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @Bind(R.id.iv_doctor)
    ImageView iv_doctor;
    @Bind(R.id.iv_patient)
    ImageView iv_patient;
    /**
     * 注册时要选择的角色
     */
    private String role;

    /**
     * Location of the image being picked: set to the camera file before CameraActivity starts, or
     * taken from the gallery result, then read by showSelectedImage.
     */
    Uri imageUri;
    /**
     * Indexed by imageTarget; only indices 0, 3 and 4 are ever chosen, giving the tag stored on
     * the head, certificate and title-proof image and the suffix of the camera file name.
     */
    private String[] defaultImageNames = {"ivHead.jpg", "", "", "doctorHead.jpg", "patientHead.jpg"};
    /**
     * Which image slot the next photo fills: 0 for ivHead, 3 for iv_doctor, 4 for iv_patient; it
     * starts at 0 and keeps its last value between picks.
     */
    private int imageTarget;
    private static final int REQUEST_CODE_IMAGE = 102;
    /**
     * Logged-in user, loaded once in loadUserInfo; supplies the locked phone number and the city
     * code sent on registration.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_register);
        // Binding must follow setContentView so the ids resolve, and precede loadUserInfo, which
        // writes into the bound views.
        ButterKnife.bind(this);

        tvTitle.setText("医生注册");
        loadUserInfo();
    }

    public void loadUserInfo() {
        user = UserManager.getInstance().getUser(this);
        // The role label comes from the launching intent's "doctor" extra and is shown as is; the
        // field also decides whether the role dialog may open.
        role = getIntent().getStringExtra("doctor");
        tvRole.setText(role);
        etPhone.setText(user.getCELLPHONENUMBER());
        // The phone comes from the user record and is locked, so the 11-character check in
        // validateAndSubmit tests the stored number.
        etPhone.setEnabled(false);
    }

    /**
     * One handler serves both the layout views and items inside the dialogs; ids such as tv_job1
     * or tv_pic are handled here only because the dialogs were given this activity as listener.
     */
    @Override
    @OnClick({R.id.tv_back, R.id.iv_head, R.id.ll_sex, R.id.ll_role, R.id.ll_site, R.id.ll_job, R.id.doctorRegister,
            R.id.iv_doctor, R.id.iv_patient})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_head:
                showPhotoSourceDialog(view.getId());
                break;
            case R.id.ll_sex:
                SexDialog sexDialog = new SexDialog(context);
                sexDialog.setClickListener(this);
                sexDialog.show();
                break;
            case R.id.ll_role:
                // When the launch role is exactly "医生" the role is fixed and no dialog opens.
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
                showPhotoSourceDialog(view.getId());
                break;
            case R.id.iv_patient:
                showPhotoSourceDialog(view.getId());
                break;
            case R.id.doctorRegister:
                validateAndSubmit();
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
                // Unlike the other title items, tv_job4 copies the clicked item's own text, so
                // whatever that item shows becomes the title.
                tvJob.setText(((TextView) view).getText());
                break;
            case R.id.tv_pic:
                openGallery();
                break;
            case R.id.tv_camera:
                // Uses the slot chosen in showPhotoSourceDialog; for example imageTarget 3 makes
                // the camera file end in "doctorHead.jpg".
                openCamera(defaultImageNames[imageTarget]);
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

            default:
                break;
        }
    }

    /**
     * Must run before the picker opens: the later activity result carries no sign of which image
     * was asked for, so imageTarget is the only link between the tapped slot and where the bitmap
     * lands.
     */
    private void showPhotoSourceDialog(final int viewId) {
        switch (viewId) {
            case R.id.iv_head:
                imageTarget = 0;
                break;

            case R.id.iv_doctor:
                imageTarget = 3;
                break;

            case R.id.iv_patient:
                imageTarget = 4;
                break;

            default:
                break;
        }
        HeadPickerDialog headPickerDialog = new HeadPickerDialog(context);
        headPickerDialog.setClickListener(this);
        headPickerDialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast; only when all
     * pass, including tags on all three images, is submitRegister called. The local role is read
     * from tvRole, shadows the field, and is checked but not passed on.
     */
    public void validateAndSubmit() {
        String name = etName.getText().toString();
        String cardNo = etCardNo.getText().toString();
        String phone = etPhone.getText().toString();
        String role = tvRole.getText().toString(); //角色
        String job = tvJob.getText().toString();  //职称
        String site = tvSite.getText().toString(); //擅长部位
        String sex = tvSex.getText().toString();
        // A non-null tag is set only in showSelectedImage after a bitmap loads, so it marks a
        // picked photo rather than the layout's default image.
        if (ivHead.getTag() == null) {
            closeLodingDialog();
            showShortToast("头像不能为空!");
        } else if (TextUtils.isEmpty(name)) {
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
        } else if (TextUtils.isEmpty(role)) {

            closeLodingDialog();
            showShortToast("请选择角色");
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
            submitRegister(name, cardNo, phone, sex, job, site);
        }
    }

    /**
     * Reads bitmaps straight from the three image views, relying on validateAndSubmit having
     * confirmed each holds a picked image that setImageBitmap placed as a BitmapDrawable.
     */
    public void submitRegister(String name, String cardNo, String phone, String sex, String job, String site) {
        //头像
        final Bitmap bitmap1 = ((BitmapDrawable) ivHead.getDrawable()).getBitmap();
        // The role sent is always "1", whatever tvRole shows.
        String select = "1";//角色：医生
        String head = BitmapUtils.bitmapToBase64(bitmap1);
        //执业医师资格证
        final Bitmap bitmap2 = ((BitmapDrawable) iv_doctor.getDrawable()).getBitmap();
        String doctorHead = BitmapUtils.bitmapToBase64(bitmap2);
        //职称证明复印件
        final Bitmap bitmap3 = ((BitmapDrawable) iv_patient.getDrawable()).getBitmap();
        String patientHead = BitmapUtils.bitmapToBase64(bitmap3);
        // The request runs asynchronously; the loading dialog is closed in handleRegisterResult
        // when the callback fires.
        showLodingDialog();
        ApiClient.getApiService().registerDoctor(name, cardNo, phone, sex, select,
                job, site, head, doctorHead, patientHead, user.getCITYCODE())
                .enqueue(new JsonCallback(this::handleRegisterResult));
    }

    /**
     * Called by JsonCallback with the outcome; on success it posts an event holding the string
     * "update" on the default EventBus, on failure it shows errMsg.
     */
    final void handleRegisterResult(boolean isSuc, BaseResponse resp, String errMsg) throws JSONException {
        closeLodingDialog();
        if (isSuc) {
            EventBus.getDefault().post(new StringHolder("update"));
        } else {
            showShortToast(errMsg);
        }
        // The screen closes in both outcomes, so after a failed request the entered data is not
        // kept.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 1 is the gallery request from openGallery; the picked image's Uri arrives in
            // the result data and replaces imageUri.
            case 1:
                if (resultCode == RESULT_OK) {
                    imageUri = data.getData();
                    showSelectedImage();
                }
                break;
            // Code 2 is the camera request; imageUri already points at the target file from
            // openCamera, so only a reload is needed.
            case 2:
                if (resultCode == RESULT_OK) {
                    showSelectedImage();
                }
                break;
            // Codes 3 and REQUEST_CODE_IMAGE likewise redisplay whatever imageUri currently holds.
            case 3:
                if (resultCode == RESULT_OK) {
                    showSelectedImage();
                }
                break;
            case REQUEST_CODE_IMAGE:
                if (resultCode == RESULT_OK) {
                    showSelectedImage();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when no Uri is set or the bitmap fails to load, leaving the slot's tag
     * untouched so validation still rejects an unfilled slot.
     */
    private void showSelectedImage() {
        if (imageUri != null) {
            Bitmap bitmapToShow = BitmapUtils.loadBitmapFromUri(imageUri, context);
            if (bitmapToShow != null) {
                switch (imageTarget) {
                    case 0:
                        ivHead.setImageBitmap(bitmapToShow);
                        // The tag is set only after the bitmap is shown; validateAndSubmit treats
                        // it as proof that this slot has a photo.
                        ivHead.setTag(defaultImageNames[0]);
                        break;
                    case 3:
                        iv_doctor.setImageBitmap(bitmapToShow);
                        iv_doctor.setTag(defaultImageNames[3]);
                        break;
                    case 4:
                        iv_patient.setImageBitmap(bitmapToShow);
                        iv_patient.setTag(defaultImageNames[4]);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void openCamera(String fileName) {
        // The path is the string returned for the "LeHelper" directory, then the current
        // milliseconds, then the slot's name, e.g. "<millis>patientHead.jpg" for imageTarget 4, so
        // shots taken at different moments get distinct files.
        fileName = StorageUtils.createDirectory("LeHelper") + System.currentTimeMillis() + fileName;
        File imageFile = new File(fileName);
        // imageUri is set before launching, because the camera result returns no Uri and
        // showSelectedImage reloads from this file.
        imageUri = Uri.fromFile(imageFile);
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("path", fileName);
        intent.putExtra("type", imageTarget);
        // CameraActivity receives the path to write and the slot number; its result comes back
        // with request code 2.
        startActivityForResult(intent, 2);
    }

    /**
     * Asks any app handling ACTION_PICK for an image; the result arrives with request code 1,
     * whose data carries the chosen Uri.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }
}
