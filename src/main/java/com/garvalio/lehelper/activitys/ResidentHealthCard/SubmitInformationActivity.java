/*
 * Collects a resident's portrait, the front and back photos of an ID card and personal details,
 * validates them and posts them as one record to the health card service. Images arrive three
 * ways: from the ID card camera screen, whose photo goes to OCR and whose recognised fields fill
 * the form; from a gallery pick; or from a camera screen reached through the picker dialog. In
 * each case cardType, set when a slot is tapped, decides which ImageView showSelectedImage fills
 * from imageUri. A filled ImageView gets a non-null tag, which validateAndSubmit checks before
 * uploadPersonInfo encodes the shown bitmaps to Base64. A personalInfo intent extra prefills every
 * field for editing, and the pending upload call is kept so onDestroy can cancel it.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.CameraActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.util.PicFiles;
import com.garvalio.lehelper.util.ImageCacheManager;
import com.garvalio.lehelper.view.HeadPickerDialog;
import com.garvalio.lehelper.view.ocr.CameraActivity1;

import retrofit2.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 描述：提交资料
 * 包名：com.garvalio.lehelper.activitys.ResidentHealthCard
 */
public class SubmitInformationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Filled by the view binder when ButterKnife.bind runs in onCreate; the tag of each ImageView
     * also serves as the flag that an image has been chosen for that slot.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_head_status)
    ImageView ivHeadStatus;
    @Bind(R.id.iv_card_font)
    ImageView ivCardFont;
    @Bind(R.id.iv_card_font_status)
    ImageView ivCardFontStatus;
    @Bind(R.id.iv_card_back)
    ImageView ivCardBack;
    @Bind(R.id.iv_card_back_status)
    ImageView ivCardBackStatus;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_user_born_date)
    EditText etUserBornDate;
    @Bind(R.id.et_user_gender)
    EditText etUserGender;
    @Bind(R.id.et_user_nation)
    EditText etUserNation;
    @Bind(R.id.et_user_card_number)
    EditText etUserCardNumber;
    @Bind(R.id.et_user_card_validity_date)
    EditText etUserValidityDate;
    @Bind(R.id.et_user_phone)
    EditText etUserPhone;

    /**
     * Slot indexes shared by cardType and imageFileNames: the same index picks the ImageView that
     * showSelectedImage fills, its tag and the camera file name.
     */
    private static final int SLOT_HEAD = 0;
    private static final int SLOT_CARD_FRONT = 1;
    private static final int SLOT_CARD_BACK = 2;
    /**
     * Indexed by the SLOT constants; each name is set as the non-null tag of its image view and
     * used as the end of the file name the camera screen writes.
     */
    private String[] imageFileNames = new String[]{
            "ticketHead.jpg", "cardHead.jpg", "cardOtherHead.jpg",
    };

    private List<String> imagePaths = new ArrayList<String>();
    /**
     * The image last chosen or captured: openCamera sets it before launching, and the gallery and
     * OCR results set it on return, before showSelectedImage reads it.
     */
    Uri imageUri;
    //表示当前点击的是那一个item(1:正面，2:反面，0:头像)
    private int cardType;
    /**
     * The logged-in user, loaded in initData; the form's ID number must match this user's, and
     * this user's phone, token and city code go into the upload.
     */
    private User user;
    // 性别
    String sex;
    /**
     * Kept only so onDestroy can cancel the upload while it is still queued or running.
     */
    private Call<BaseResponse> pendingRequest;


    /**
     * ButterKnife.bind must run before initData, because initData writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_information);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Clears the image cache, then prefills the phone number from the logged-in user; a
     * personalInfo extra means an existing record is being edited, and its stored values,
     * including the phone, overwrite the form.
     */
    private void initData() {
        tvTitle.setText("居民健康卡申请");
        // 清理缓存里的图片
        ImageCacheManager.getInstance().clearAllCache(MyApplication.applicationContext);
        user = UserManager.getInstance().getUser(context);
        etUserPhone.setText(user.getCELLPHONENUMBER());

        //显示修改传过来的信息
        PersonInfoBean serializableExtra = (PersonInfoBean) getIntent().getSerializableExtra("personalInfo");
        // Glide loads the stored images asynchronously, so the ImageViews can still be empty when
        // commit is tapped; uploadPersonInfo catches that because it needs a BitmapDrawable in
        // each view.
        if (serializableExtra != null) {
            Glide.with(MyApplication.applicationContext).load(serializableExtra.getPortraitImg()).
                    asBitmap().into(ivHead);
            Glide.with(MyApplication.applicationContext).load(serializableExtra.getIDCardImg()).
                    asBitmap().into(ivCardFont);
            Glide.with(MyApplication.applicationContext).load(serializableExtra.getIDCardBackImg()).
                    asBitmap().into(ivCardBack);
            // Setting the tags marks all three slots as filled, so validateAndSubmit accepts the
            // record without any photo being taken again.
            ivHead.setTag(imageFileNames[SLOT_HEAD]);
            ivCardFont.setTag(imageFileNames[SLOT_CARD_FRONT]);
            ivCardBack.setTag(imageFileNames[SLOT_CARD_BACK]);

            ivHeadStatus.setVisibility(View.VISIBLE);
            ivCardFontStatus.setVisibility(View.VISIBLE);
            ivCardBackStatus.setVisibility(View.VISIBLE);

            etUserName.setText(serializableExtra.getName());
            etUserNation.setText(serializableExtra.getNation());
            etUserBornDate.setText(serializableExtra.getBirthday());
            // Sex "1" shows 男 and any other value, null included, shows 女; validateAndSubmit maps
            // the text back to "1" or "0".
            if ("1".equals(serializableExtra.getSex())) {
                etUserGender.setText("男");
            } else {
                etUserGender.setText("女");
            }
            etUserPhone.setText(serializableExtra.getCellphoneNumber());
            etUserCardNumber.setText(serializableExtra.getIDCardNo());
            etUserValidityDate.setText(serializableExtra.getIDCardValidDate());
        }
    }

    /**
     * One handler for the bound views and for the picker dialog, which is given this activity as
     * its listener in showPhotoPicker; cardType is set before any screen opens so the later result
     * lands in the right slot.
     */
    @Override
    @OnClick({R.id.tv_back, R.id.iv_card_font, R.id.iv_card_back, R.id.iv_head, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_card_font:
                // The ID card sides skip the picker and open the camera screen directly, with the
                // card frame named by contentType; the photo is written to the PicFiles path,
                // which onActivityResult computes again.
                cardType = SLOT_CARD_FRONT;
                Intent intent_font = new Intent(context, CameraActivity1.class);
                // 设置输出的图片文件地址
                intent_font.putExtra("outputFilePath", PicFiles.getPicFile(context).getAbsolutePath());
                // 指定显示哪种边框，身份证正面或反面
                intent_font.putExtra("contentType", "IDCardFront");
                // Both sides share REQUEST_CODE_ID_CARD; the side is recovered from the
                // contentType extra the camera screen returns.
                startActivityForResult(intent_font, REQUEST_CODE_ID_CARD);
                break;
            case R.id.iv_card_back:
                cardType = SLOT_CARD_BACK;
                Intent intent_back = new Intent(context, CameraActivity1.class);
                // 设置输出的图片文件地址
                intent_back.putExtra("outputFilePath", PicFiles.getPicFile(context).getAbsolutePath());
                // 指定显示哪种边框，身份证正面或反面
                intent_back.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent_back, REQUEST_CODE_ID_CARD);
                break;
            case R.id.btn_commit: //提交信息
                validateAndSubmit();
                break;
            case R.id.iv_head:
                showPhotoPicker(view.getId());
                break;
            // tv_pic and tv_camera are not among the bound ids; the picker dialog is the other
            // place this listener is registered, and both cases act on the slot already stored in
            // cardType.
            case R.id.tv_pic:
                pickFromGallery();
                break;
            case R.id.tv_camera:
                // With cardType SLOT_HEAD the camera file name ends in ticketHead.jpg.
                openCamera(imageFileNames[cardType]);
                break;
            default:
                break;
        }
    }

    /**
     * Checks in a fixed order and shows a toast for the first failure only: the three image tags,
     * then each text field, with the gender text required to be exactly 男 or 女, and last that the
     * ID number equals the logged-in user's. Dots in the dates become dashes, so an OCR birthday
     * of 1990.01.02 is sent as 1990-01-02.
     */
    private void validateAndSubmit() {
        String userName = etUserName.getText().toString().trim();
        String userBornDate = etUserBornDate.getText().toString().trim().replace(".", "-");
        String userGender = etUserGender.getText().toString().trim();
        String userNation = etUserNation.getText().toString().trim();
        String userCardNumber = etUserCardNumber.getText().toString().trim();
        // A validity range filled by OCR, such as 2015.03.04-2035.03.04, is sent as
        // 2015-03-04-2035-03-04.
        String userValidityDate = etUserValidityDate.getText().toString().trim().replace(".", "-");
        String userPhone = etUserPhone.getText().toString().trim();

        if (ivHead.getTag() == null) {
            showShortToast("头像不能为空");
        } else if (ivCardFont.getTag() == null) {
            showShortToast("身份证正面照片不能为空");
        } else if (ivCardBack.getTag() == null) {
            showShortToast("身份证反面照片不能为空");
        } else if (TextUtils.isEmpty(userName)) {
            showShortToast("姓名不能为空");
        } else if (TextUtils.isEmpty(userBornDate)) {
            showShortToast("出生日期不能为空");
        } else if (TextUtils.isEmpty(userGender)) {
            showShortToast("性别不能为空");
        } else {
            // The mapped code is stored in the sex field and passed on to uploadPersonInfo; the
            // return ends validation on any other gender text.
            if ("男".equals(userGender)) {
                sex = "1";
            } else if ("女".equals(userGender)) {
                sex = "0";
            } else {
                showShortToast("性别输入不合法");
                return;
            }
            if (TextUtils.isEmpty(userNation)) {
                showShortToast("民族不能为空");
            } else if (TextUtils.isEmpty(userCardNumber)) {
                showShortToast("身份证号不能为空");
            } else if (TextUtils.isEmpty(userValidityDate)) {
                showShortToast("证件有效期不能为空");
            } else if (TextUtils.isEmpty(userPhone)) {
                showShortToast("电话号码不能为空");
            } else {
                //判断身份证号码是否和登录的一致
                if (!userCardNumber.equals(user.getIDCARDNUMBER())) {
                    showShortToast("请输入实名认证的身份证号");
                } else {
                    //首先将图片转化为base64字符串，然后上传给后台
                    uploadPersonInfo(userName, userBornDate, sex, userNation, userCardNumber, userValidityDate, userPhone);
                }
            }
        }
    }

    /**
     * 上传提交信息到后台
     *
     * @param name         姓名
     * @param sex          性别
     * @param nation       民族
     * @param birthday     出生
     * @param IDNumber     身份证号
     * @param validityDate 证件有效期
     * @param phone        电话号码
     */
    private void uploadPersonInfo(String name, String birthday, String sex, String nation, String IDNumber, String validityDate, String phone) {
        // An image view without a BitmapDrawable gives null here, which the checks below report.
        String portraitBase64 = drawableToBase64(ivHead);
        String ivCardFontBase64 = drawableToBase64(ivCardFont);
        String ivCardBackBase64 = drawableToBase64(ivCardBack);
        // The tags show only that a slot was chosen; these checks confirm a bitmap is really on
        // screen, using the same messages as validation.
        if (portraitBase64 == null) {
            showShortToast("头像不能为空");
        } else if (ivCardFontBase64 == null) {
            showShortToast("身份证正面照片不能为空");
        } else if (ivCardBackBase64 == null) {
            showShortToast("身份证反面照片不能为空");
        } else if (user != null) {
            //将提交的信息填入实体类
            PersonInfoBean personInfo = new PersonInfoBean();
            // Every value comes from the form except the cellphone number, token and city code,
            // which come from the logged-in user; the phone typed in the form goes to
            // setPhoneNumber.
            personInfo.setName(name);
            personInfo.setCellphoneNumber(user.getCELLPHONENUMBER());
            personInfo.setToken(user.getTOKEN());
            personInfo.setSex(sex);
            personInfo.setNation(nation);
            personInfo.setIDCardNo(IDNumber);
            personInfo.setIDCardValidDate(validityDate);
            personInfo.setPhoneNumber(phone);
            personInfo.setBirthday(birthday);
            personInfo.setCityCode(user.getCITYCODE());
            personInfo.setIDCardBackImgBase64(ivCardBackBase64);
            personInfo.setIDCardImgBase64(ivCardFontBase64);
            personInfo.setPortraitImgBase64(portraitBase64);

            // The loading dialog stays up until the callback closes it, whether or not the post
            // succeeds.
            showLodingDialog();
            // The call is stored before enqueue so cancelPendingRequest can reach it if the
            // activity is destroyed first.
            pendingRequest = ApiClient.getApiService().postHealthCardInfo(personInfo);
            pendingRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                @Override
                public void onResult(boolean isSuccess, BaseResponse resultBaseObject, String msg) throws JSONException {
                    closeLodingDialog();
                    // The result is acted on only while isAlive() is true; on success this screen
                    // is replaced by SubmitSuccessActivity, otherwise the server message is shown.
                    if (isAlive()) {
                        if (isSuccess) {
                            startActivity(new Intent(context, SubmitSuccessActivity.class));
                            finish();
                        } else {
                            showShortToast(msg);
                        }
                    }
                }
            }));
        }
    }

    /**
     * Returns the Base64 form of the bitmap currently shown, or null when the view holds no
     * drawable or a drawable of another type.
     */
    private String drawableToBase64(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        return BitmapUtils.bitmapToBase64(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * 显示头像选择器
     *
     * @param viewId 被点击的控件id
     */
    private void showPhotoPicker(int viewId) {
        // Records the slot the picker acts on; onClick sends only iv_head here, as the card ids go
        // straight to the ID card camera.
        switch (viewId) {
            case R.id.iv_card_font:
                cardType = SLOT_CARD_FRONT;
                break;
            case R.id.iv_card_back:
                cardType = SLOT_CARD_BACK;
                break;
            case R.id.iv_head:
                cardType = SLOT_HEAD;
                break;
        }
        // The dialog gets this activity as its listener, so its choices come back through onClick.
        HeadPickerDialog picPicker = new HeadPickerDialog(context);
        picPicker.setOnPickListener(this);
        picPicker.show();
    }

    /**
     * 从系统相册里选照片
     */
    private void pickFromGallery() {
        //创建一个系统图片选择图
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");
        // Request code 1 marks a gallery pick; onActivityResult takes the returned URI as
        // imageUri.
        startActivityForResult(picIntent, 1);
    }

    /**
     * 拍摄一张照片
     *
     * @param fileName 照片文件名
     */
    private void openCamera(String fileName) {
        // The path is the directory string followed by the current time in milliseconds and the
        // slot's file name, so each capture gets a new file; imageUri is set here because the
        // handler for request code 2 reads nothing from the result.
        String path = StorageUtils.createDirectory("LeHelper");
        fileName = System.currentTimeMillis() + fileName;
        path += fileName;
        imageUri = Uri.fromFile(new File(path));
        Intent getImageByCamera = new Intent(context, CameraActivity.class);
        getImageByCamera.putExtra("path", path);
        // The slot index goes to the camera screen as the type extra.
        getImageByCamera.putExtra("type", cardType);
        startActivityForResult(getImageByCamera, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 are the picker's gallery and camera results; the other codes run OCR on an
        // ID card photo, and the OCR callback shows the image.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();
                    showSelectedImage();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    showSelectedImage();
                }
                break;

            case REQUEST_CODE_ID_CARD:      //身份证OCR识别
                if (resultCode == Activity.RESULT_OK && data != null) {
                    contentType = data.getStringExtra("contentType");
                    String filePath = PicFiles.getPicFile(context).getAbsolutePath();
                    // This is the same PicFiles path passed as outputFilePath; pointing imageUri
                    // at it lets the OCR fill methods show the photo in the cardType slot.
                    imageUri = Uri.fromFile(new File(filePath));
                    showLodingDialog();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack"
                                .equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
                break;
            // Gallery variants: the picked content URI is turned into a file path because the OCR
            // request takes a File.
            case REQUEST_CODE_FRONT_PICK:   //身份证正面识别
                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();
                    showLodingDialog();
                    recIDCard("front", getPathFromUri(imageUri));
                }
                break;
            case REQUEST_CODE_BACK_PICK:  //身份证反面识别
                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();
                    showLodingDialog();
                    recIDCard("back", getPathFromUri(imageUri));
                }
                break;
            default:
                break;
        }
        // The base class handles each result after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns without change when no URI is set or the bitmap cannot be loaded, so the slot's tag
     * and status icon stay as they were.
     */
    private void showSelectedImage() {
        if (imageUri == null) {
            return;
        }
        Bitmap sizedImage = BitmapUtils.loadBitmapFromUri(imageUri, context);
        if (sizedImage == null) {
            return;
        }
        // cardType, set when the slot was tapped, picks the view, its tag and its status icon; any
        // other value is ignored.
        switch (cardType) {
            case SLOT_HEAD:
                ivHead.setImageBitmap(sizedImage);
                ivHead.setTag(imageFileNames[SLOT_HEAD]);
                ivHeadStatus.setVisibility(View.VISIBLE);
                break;
            case SLOT_CARD_FRONT:
                ivCardFont.setImageBitmap(sizedImage);
                ivCardFont.setTag(imageFileNames[SLOT_CARD_FRONT]);
                ivCardFontStatus.setVisibility(View.VISIBLE);
                break;
            case SLOT_CARD_BACK:
                ivCardBack.setImageBitmap(sizedImage);
                ivCardBack.setTag(imageFileNames[SLOT_CARD_BACK]);
                ivCardBackStatus.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //身份证OCR识别
    private static final int REQUEST_CODE_ID_CARD = 102;
    /**
     * Matched in onActivityResult for the gallery versions of front and back recognition.
     */
    private static final int REQUEST_CODE_FRONT_PICK = 201;
    private static final int REQUEST_CODE_BACK_PICK = 202;
    // 照片格式, 身份证正面为 "IDCardFront", 身份证反面为 "IDCardBack"
    private String contentType;


    /**
     * 根据Uri获取图片文件路径
     */
    private String getPathFromUri(Uri uri) {
        // A content URI is resolved through the DATA column of the first row returned; when the
        // resolver returns no cursor, the URI's own path is used.
        ContentResolver resolver = getContentResolver();
        Cursor c = resolver.query(uri, null, null, null, null);
        String path;
        if (c == null) {
            path = uri.getPath();
        } else {
            c.moveToFirst();
            path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
            c.close();
        }
        return path;
    }

    /**
     * 发送OCR身份证识别请求
     *
     * @param idCardSide 正面还是反面
     * @param filePath   照片路径
     */
    private void recIDCard(final String idCardSide, String filePath) {
        //调用OCR接口,返回识别的结果
        IDCardParams param = new IDCardParams();
        // The side string also decides, in the callback, which fill method handles the result.
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // The result is handed to the UI thread before any view changes: fillFrontInfo posts its
        // own work, while the back result is posted here.
        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                if (result != null) {
                    //正面，反面分别填充输入框
                    if ("front".equals(idCardSide)) {
                        fillFrontInfo(result);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fillValidityDate(result);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final OCRError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLodingDialog();
                        showOcrError(error);
                    }
                });
            }
        });
    }

    /**
     * 填充身份证有效期
     *
     * @param result IDCardResult
     */
    private void fillValidityDate(IDCardResult result) {
        // The photo is shown first, so the card image appears even when the dates below cannot be
        // used.
        showSelectedImage();
        //签发日期
        String singnDate = result.getSignDate().toString();
        //失效日期
        String expiryDate = result.getExpiryDate().toString();
        // The sign date is read as yyyyMMdd. For example, "20150304" gives 2015, 03 and 04. A sign
        // date the service could not read (empty) leaves the field for the user to type.
        if (singnDate.length() < 8) {
            closeLodingDialog();
            return;
        }
        String singn_year = singnDate.substring(0, 4);
        String singn_month = singnDate.substring(4, 6);
        String singn_day = singnDate.substring(6, 8);
        // With sign date 20150304 and expiry 长期 the field reads 2015.03.04-长期; with expiry
        // 20350304 it reads 2015.03.04-2035.03.04.
        if ("长期".equals(expiryDate)) {
            etUserValidityDate.setText(singn_year + "." + singn_month + "." + singn_day + "-" + expiryDate);
        } else if (expiryDate.length() == 8) {
            String expiry_year = expiryDate.substring(0, 4);
            String expiry_month = expiryDate.substring(4, 6);
            String expiry_day = expiryDate.substring(6, 8);
            etUserValidityDate.setText(singn_year + "." + singn_month + "." + singn_day + "-" + expiry_year + "." + expiry_month + "." + expiry_day);
        } else {
            // An expiry that is neither 长期 nor eight characters long leaves the field unchanged
            // and asks for a new photo.
            showShortToast("有限期识别错误，请重新拍摄");
        }
        closeLodingDialog();
    }

    /**
     * 填充身份证正面
     *
     * @param result 识别结果
     */
    private void fillFrontInfo(final IDCardResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each recognised value overwrites what the user typed; the gender text is used as
                // given, and validateAndSubmit rejects it unless it is exactly 男 or 女.
                showSelectedImage();
                //身份证号
                etUserCardNumber.setText(result.getIdNumber().toString());
                //姓名
                etUserName.setText(result.getName().toString());
                //性别
                etUserGender.setText(result.getGender().toString());
                //出生日期
                String bornDate = result.getBirthday().toString();
                // The birthday is read as yyyyMMdd. "19900102" becomes "1990.01.02", and
                // substring(6) takes everything after the month. A birthday the service could not
                // read (empty) leaves the field for the user to type.
                if (bornDate.length() >= 6) {
                    String year = bornDate.substring(0, 4);
                    String month = bornDate.substring(4, 6);
                    String day = bornDate.substring(6);
                    etUserBornDate.setText(year + "." + month + "." + day);
                }
                //民族
                etUserNation.setText("" + result.getEthnic());
                // Closes the dialog opened in onActivityResult before a front-side recognition.
                closeLodingDialog();
            }
        });
    }

    /**
     * 显示错误信息
     *
     * @param error 识别错误
     */
    private void showOcrError(OCRError error) {
        // Code 283504 shows a network message, 216633 a recognition message and any other code a
        // busy-server message; the code is logged first in each case.
        int code = error.getErrorCode();
        LogUtil.logError("error", "" + code);
        if (String.valueOf(code) != null) {
            if (code == 283504) {
                showShortToast("网络错误,请检查网络连接");
            } else if (code == 216633) {
                showShortToast("身份证识别错误,请重新上传身份证");
            } else {
                showShortToast("服务器忙,请稍后重试");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the upload if it is still queued or running when the activity is destroyed.
        super.onDestroy();
        cancelPendingRequest();
    }

    private void cancelPendingRequest() {
        // isExecuted is true once enqueue has been called, so a request never sent is left alone.
        if (pendingRequest != null && pendingRequest.isExecuted()) {
            pendingRequest.cancel();
        }
    }
}
