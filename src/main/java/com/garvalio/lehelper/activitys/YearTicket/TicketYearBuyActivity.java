/*
 * Drives the purchase form for a city's annual travel ticket: it loads the ticket cities, lets the
 * user pick a city and a user type, collects a portrait and document photos, and fills identity
 * fields by OCR. City data flows from loadCities into cities and selectedCity. Photos flow through
 * photoType and photoUri into setPhotoToView, and OCR results flow into the text fields and
 * issuingAuthorityMatched. validateAndSubmit reads all of this, then checkTravelBuyStatus must
 * approve before submitTicketOrder sends the images as Base64. onOrderResult then routes either to
 * payment or, when a free card code covered the order, straight to a success screen.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garvalio.lehelper.activitys.HelpActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.FreeCodeAbleBean;
import com.garvalio.lehelper.bean.InstructionBean;
import com.garvalio.lehelper.bean.IsBuyPayTravelBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.TravelFreeCardBean;
import com.garvalio.lehelper.bean.TravelStatusBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.PicFiles;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BuyAgainDialog;
import com.garvalio.lehelper.view.CityListDialog;
import com.garvalio.lehelper.view.CommonDialog;
import com.garvalio.lehelper.view.HeadPickerDialog;
import com.garvalio.lehelper.view.NoticeDialog;
import com.garvalio.lehelper.view.TicketUserListDialog;
import com.garvalio.lehelper.view.TravelCardNoticeDialog;
import com.garvalio.lehelper.view.ocr.CameraActivity1;

import retrofit2.Call;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketYearBuyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code for CameraActivity1 scans of one ID card side. The literal codes 1 and 2 used
     * elsewhere are the gallery pick and the CameraActivity capture.
     */
    private static final int REQUEST_CAMERA_IDCARD = 102;
    /**
     * Handled in onActivityResult by sending the picked image straight to OCR as the front or the
     * back side.
     */
    private static final int REQUEST_PICK_FRONT = 201;
    private static final int REQUEST_PICK_BACK = 202;
    /**
     * The values that userTypeIndex takes.
     */
    private static final int USER_TYPE_LOCAL = 0;
    private static final int USER_TYPE_STUDENT = 1;
    private static final int USER_TYPE_OTHER = 2;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_back)
    TextView tvback;
    @Bind(R.id.iv_ticket_bg)
    ImageView ivTicketBg;
    @Bind(R.id.tv_ticket_name)
    TextView tvTicketName;
    @Bind(R.id.tv_user_phone_number)
    TextView tvUserPhone;
    @Bind(R.id.rl_student_card_number)
    RelativeLayout rlStudentCardNumber;
    @Bind(R.id.et_user_student_number)
    EditText etUserStudentNumber;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_card_font)
    ImageView ivCardFont;
    @Bind(R.id.iv_card_back)
    ImageView ivCardBack;
    @Bind(R.id.iv_student_card)
    ImageView ivStudentCard;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_user_card_number)
    EditText etUserCardNumber;
    @Bind(R.id.et_user_gender)
    EditText etUserGender;
    @Bind(R.id.et_user_licence)
    EditText etUserLicence;
    @Bind(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.tv_ticket_notice)
    TextView tvTicketNotice;
    @Bind(R.id.ll_student_card)
    LinearLayout llStudengCard;
    @Bind(R.id.tv_card_font_text)
    TextView tvCardFontText;
    @Bind(R.id.tv_card_back_text)
    TextView tvCardBackText;
    @Bind(R.id.view_line)
    View line;
    @Bind(R.id.tv_ticket_user_type)
    TextView tvTicketUserType;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.iv_head_status)
    ImageView ivHeadStatus;
    @Bind(R.id.iv_card_font_status)
    ImageView ivCardFontStatus;
    @Bind(R.id.iv_card_back_status)
    ImageView ivCardBackStatus;
    @Bind(R.id.iv_student_card_status)
    ImageView ivStudentCardStatus;
    @Bind(R.id.cb_travel_card_free)
    CheckBox cbCardFree;
    @Bind(R.id.rl_input_free_travel_card)
    RelativeLayout rlFreeCard;
    @Bind(R.id.et_travel_card_free)
    EditText etCardFree;
    @Bind(R.id.btn_travel_card_free)
    Button btnCardFree;
    @Bind(R.id.view_travel_card_free)
    View viewCardFree;

    /**
     * Filled by onCitiesLoaded. While it is empty, tapping the ticket name retries the request
     * instead of opening the city dialog.
     */
    private List<CityEntity> cities = new ArrayList<>();
    /**
     * Non-null only when the chosen city has status "1". validateAndSubmit, verifyFreeCard and
     * handleIssueAuthority all stop while it is null.
     */
    private CityEntity selectedCity;
    private List<String> userTypes = new ArrayList<>();
    /**
     * Set by userTypePickerListener. It decides whether the card photo slots launch the ID scanner
     * or the generic picker.
     */
    private int userTypeIndex;
    /**
     * Index of the photo slot being filled, from 0 to 5. It is both the case setPhotoToView
     * switches on and the index into headFileNames, so it must be set before any camera or picker
     * is launched and must keep its value until the result returns.
     */
    private int photoType;
    /**
     * The contentType echoed back by CameraActivity1, either "IDCardFront" or "IDCardBack". The
     * OCR callback reads this field, not its own side parameter, to decide what to do with a
     * result.
     */
    private String idCardSide;
    /**
     * Set whenever a city is chosen or matched, even a city not open for sale. It is sent to the
     * buy-status check.
     */
    private String cityCode;
    /**
     * Picking a city first loads that city's background and clears any verified free card, since
     * the code was checked against the previous city. An open city becomes selectedCity and shows
     * its fare and remark. Any other city nulls selectedCity, shows a zero price and greys the
     * commit button.
     */
    private CityListDialog.OnCitySelectedListener cityPickerListener = new CityListDialog.OnCitySelectedListener() {
        @Override
        public void onCitySelected(int index) {
            final CityEntity cityEntity = cities.get(index);
            cityCode = cityEntity.getCityCode();
            Glide.with(context).load(cityPicUrls.get(cityEntity.getCityName())).placeholder(R.drawable.travel_default_bg).into(ivTicketBg);
            resetFreeCard();
            if (cityEntity.getStatus().equals("1")) {
                selectedCity = cityEntity;
                showCityInfo(selectedCity);
                //显示备注
                showRemarkDialog(selectedCity);
            } else {
                selectedCity = null;
                tvTicketName.setText(cityEntity.getCityName() + "旅游年票");
                tvTicketPrice.setText("0元");
                showShortToast("该城市未开通旅游年票");
                btnCommit.setBackgroundResource(R.drawable.login_bg_gray);
                btnCommit.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
    };
    /**
     * Clears all entered data and photos first, because photos or OCR results taken for one user
     * type do not satisfy another type's checks. The label text, not the index, picks the branch,
     * so these labels must match the ones added in initData.
     */
    private TicketUserListDialog.OnItemSelectListener userTypePickerListener = new TicketUserListDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(int i) {
            clearUserInfo();
            String content = userTypes.get(i);
            tvTicketUserType.setText(content);
            if ("本地用户".equals(content)) {
                rlStudentCardNumber.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the student card slot's space in the layout.
                llStudengCard.setVisibility(View.INVISIBLE);
                tvCardFontText.setText("身份证正面");
                tvCardBackText.setText("身份证反面");
                userTypeIndex = USER_TYPE_LOCAL;
            } else if ("学生用户".equals(content)) {
                rlStudentCardNumber.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                llStudengCard.setVisibility(View.VISIBLE);
                tvCardFontText.setText("身份证正面");
                tvCardBackText.setText("身份证反面");
                userTypeIndex = USER_TYPE_STUDENT;
            } else if ("其他用户".equals(content)) {
                rlStudentCardNumber.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llStudengCard.setVisibility(View.INVISIBLE);
                // Other users reuse the two card slots for different documents, so only the
                // captions change here. setPhotoToView stores these documents under photoType 4
                // and 5.
                tvCardFontText.setText("户口本正面");
                tvCardBackText.setText("暂住证正面");
                userTypeIndex = USER_TYPE_OTHER;
            }
            // Must run after the branch above, since it also keys on the label text to lock or
            // unlock the identity fields.
            setEditableByUserType(content);
        }
    };
    /**
     * Result of the server check of the ID back's issuing authority against the selected city.
     * Local users cannot submit while it is false. It starts false and only onCheckExistsResult
     * changes it.
     */
    private Boolean issuingAuthorityMatched = false;
    String cityName;
    private String defaultCityName;
    private String idCardNumber;
    private String studentNumber;
    private String userName;
    private String phoneNumber;
    private String gender;
    private String travelPrice;
    /**
     * Price returned for an accepted free card. It is only displayed: the order sends
     * selectedCity's fare together with usedFreeCardCode.
     */
    private String discountTravelPrice;
    private String ticketFare;
    /**
     * freeCardCode holds whatever was last typed and checked. usedFreeCardCode is set only after
     * the server accepts a code, is what the order carries, and goes back to "" when the card is
     * reset or unchecked.
     */
    private String freeCardCode;
    private String usedFreeCardCode;
    private User user;
    private ProjectBean projectBean;
    private String userTypeCode;
    /**
     * Kept so that onDestroy can cancel the city request.
     */
    private Call<BaseResponse<List<CityEntity>>> citySubscription;
    /**
     * Indexed by photoType: 0 portrait, 1 and 2 ID front and back, 3 student card, 4 and 5 the
     * other-user documents. The name is appended to a capture path and also stored as the slot's
     * tag. A non-null tag is how validateAndSubmit knows a slot is filled.
     */
    private String[] headFileNames = new String[]{"ticketHead.jpg", "cardHead.jpg", "cardOtherHead.jpg", "studentHead.jpg",
            "householdHead.jpg", "temporaryHead.jpg"};
    /**
     * Location of the last captured or picked image. takePhoto sets it before launching the
     * camera; gallery and scan results set it on return. setPhotoToView reads it.
     */
    Uri photoUri;

    /**
     * 每个城市对应的年票背景图地址
     */
    private Map<String, String> cityPicUrls = new HashMap<>();

    /**
     * Views must be bound before initData runs, because initData writes to them and may start the
     * city request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_buy);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    private void initListeners() {
        // Unchecking the box restores the base fare and unlocks the code field, undoing what a
        // successful verifyFreeCard did. Checking it only reveals the input.
        cbCardFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rlFreeCard.setVisibility(View.VISIBLE);
                    viewCardFree.setVisibility(View.VISIBLE);
                } else {
                    viewCardFree.setVisibility(View.GONE);
                    rlFreeCard.setVisibility(View.GONE);
                    tvTicketPrice.setText(ticketFare + "元");
                    btnCardFree.setText("确定");
                    btnCardFree.setBackgroundResource(R.color.main);
                    usedFreeCardCode = "";
                    etCardFree.setText("");
                    etCardFree.setFocusable(true);
                    etCardFree.setFocusableInTouchMode(true);
                }
            }
        });
    }

    /**
     * When no user is stored, the phone field stays empty and no city request starts here.
     */
    private void initData() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        user = UserManager.getInstance().getUser(context);
        tvTitle.setText("购买年票");
        tvTicketNotice.setText("<<旅游年票购买用户服务协议>>");
        // Taken from a static field of the home screen. It later selects the background image and
        // the initial city.
        defaultCityName = HomeFragmentNew.currentCity;
        if (getIntent() != null) {
            cityName = getIntent().getStringExtra("cityName");
            tvTicketName.setText(cityName);
        } else {
            tvTicketName.setText(defaultCityName);
        }
        // userTypePickerListener and validateAndSubmit compare against the labels added here. The
        // starting index matches the first label.
        userTypeIndex = USER_TYPE_LOCAL;
        userTypes.add("本地用户");
        userTypes.add("学生用户");
        userTypes.add("其他用户");
        if (user != null) {
            tvUserPhone.setText(user.getCELLPHONENUMBER());
            loadCities();
        }
    }

    @Override
    @OnClick({R.id.tv_back, R.id.rl_ticket_name, R.id.iv_head, R.id.iv_card_font, R.id.iv_card_back, R.id.iv_student_card, R.id.btn_commit, R.id.rl_ticket_user_type, R.id.btn_travel_card_free, R.id.tv_ticket_notice, R.id.tv_ticket_instruction, R.id.tv_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_ticket_name:
                // The city list loads asynchronously. Until it arrives, a tap retries the request
                // instead of opening an empty dialog.
                if (cities.isEmpty()) {
                    showShortToast("正在获取城市列表");
                    loadCities();
                } else {
                    CityListDialog dialog = new CityListDialog(context);
                    dialog.addCities(cities);
                    dialog.setOnCityItemClickListener(cityPickerListener);
                    dialog.show();
                }
                break;
            case R.id.iv_head:
                onPhotoFieldClick(view.getId());
                break;
            case R.id.iv_card_back:
                // Local and student users scan the ID back with CameraActivity1, which receives
                // PicFiles' file as outputFilePath and a contentType that onActivityResult reads
                // back. photoType is set to 2 now so that setPhotoToView later fills the back
                // slot.
                if (userTypeIndex == USER_TYPE_LOCAL | userTypeIndex == USER_TYPE_STUDENT) {
                    photoType = 2;
                    Intent intent = new Intent(context, CameraActivity1.class);
                    File cardFile = PicFiles.getPicFile(context);
                    intent.putExtra("outputFilePath", cardFile.getAbsolutePath());
                    intent.putExtra("contentType", "IDCardBack");
                    startActivityForResult(intent, REQUEST_CAMERA_IDCARD);
                } else if (userTypeIndex == USER_TYPE_OTHER) {
                    onPhotoFieldClick(view.getId());
                }
                break;
            case R.id.iv_student_card:
                onPhotoFieldClick(view.getId());
                break;
            case R.id.iv_card_font:
                // Same flow as the back side, with photoType 1 and contentType "IDCardFront".
                if (userTypeIndex == USER_TYPE_LOCAL | userTypeIndex == USER_TYPE_STUDENT) {
                    photoType = 1;
                    Intent intent = new Intent(context, CameraActivity1.class);
                    File cardFile = PicFiles.getPicFile(context);
                    intent.putExtra("outputFilePath", cardFile.getAbsolutePath());
                    intent.putExtra("contentType", "IDCardFront");
                    startActivityForResult(intent, REQUEST_CAMERA_IDCARD);
                } else if (userTypeIndex == USER_TYPE_OTHER) {
                    // Set here and again in onPhotoFieldClick. Either way, slot 4 shows the notice
                    // dialog instead of the picker.
                    photoType = 4;
                    onPhotoFieldClick(view.getId());
                }
                break;
            case R.id.btn_commit:
                // The loading dialog opened here is closed by every failing branch of
                // validateAndSubmit, or later by the status check's callback.
                showLodingDialog();
                validateAndSubmit();
                break;
            case R.id.rl_ticket_user_type:
                TicketUserListDialog ticketUserDialog = new TicketUserListDialog(context);
                ticketUserDialog.addUsers(userTypes);
                ticketUserDialog.setOnItemSelectListener(userTypePickerListener);
                ticketUserDialog.show();
                break;
            case R.id.btn_travel_card_free:
                verifyFreeCard();
                break;
            case R.id.tv_ticket_notice:
                showProtocol();
                break;
            case R.id.tv_ticket_instruction:
                Intent instruction = new Intent(context, CityIntroListActivity.class);
                // Passes the current list, which is empty if loading has not finished yet.
                instruction.putExtra("cityList", (Serializable) cities);
                startActivity(instruction);
                break;
            case R.id.tv_help:
                startActivity(new Intent(context, HelpActivity.class));
                break;
            // These two ids are not among the views the binder wires up. They reach this method
            // only through other listeners, such as HeadPickerDialog, which is given this activity
            // as its click listener.
            case R.id.tv_pic:
                pickFromGallery();
                break;
            case R.id.tv_camera:
                // photoType must already name the slot. For example, photoType 3 produces a file
                // name ending in studentHead.jpg.
                takePhoto(headFileNames[photoType]);
                break;
            default:
                break;
        }
    }

    /**
     * Checks a free card code against the selected city. When accepted, the code becomes
     * usedFreeCardCode, the discounted price is shown, and the field and button are locked, so the
     * user must uncheck the box to try another code. A rejected code leaves the earlier state
     * untouched and shows the server's message.
     */
    private void verifyFreeCard() {
        freeCardCode = etCardFree.getText().toString().trim();
        if (TextUtils.isEmpty(freeCardCode)) {
            showShortToast("请输入正确的券号");
            return;
        }
        if (selectedCity == null) {
            showShortToast("请选择年票地区");
            return;
        }
        showLodingDialog();
        FreeCodeAbleBean bean = new FreeCodeAbleBean();
        bean.Freecode = freeCardCode;
        bean.CityCode = selectedCity.getCityCode();
        // The bean is signed before sending, and the signed copy is what goes out.
        FreeCodeAbleBean signBean = (FreeCodeAbleBean) CommonUtils.signBean(bean);
        ApiClient.getApiService().postFreeCodeAble(signBean).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelFreeCardBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<TravelFreeCardBean> response, String errorMsg) throws JSONException {
                closeLodingDialog();
                if (success) {
                    TravelFreeCardBean dataBean = response.getData();
                    boolean useAble = dataBean.isUseAble();
                    if (useAble) {
                        usedFreeCardCode = freeCardCode;
                        btnCardFree.setBackgroundResource(R.drawable.travel_card_free_bg);
                        travelPrice = dataBean.getTravelPrice();
                        discountTravelPrice = dataBean.getDicTravelPrice();
                        tvTicketPrice.setText(discountTravelPrice + "元");
                        btnCardFree.setText("");
                        etCardFree.setFocusable(false);
                        etCardFree.setFocusableInTouchMode(false);
                    } else {
                        showShortToast(dataBean.getUseAbleMsg());
                    }
                } else {
                    showShortToast(errorMsg);
                }
            }
        }));
    }

    private void showProtocol() {
        showLodingDialog();
        ApiClient.getApiService().getHelpCenter(0, "ServiceProtocal")
                .enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onProtocolResult));
    }

    /**
     * A null or empty list only closes the loading dialog and opens nothing. Otherwise the first
     * entry is shown in WebActivity.
     */
    final void onProtocolResult(boolean success, BaseResponse response, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            List beanList = (List) response.getData();
            if (beanList==null||beanList.isEmpty()) return;
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("infoBean", (Serializable) beanList.get(0));
            startActivity(intent);
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        releaseSubscription();
    }

    /**
     * Cancels only a call that has already been enqueued.
     */
    private void releaseSubscription() {
        if (citySubscription != null && citySubscription.isExecuted()) {
            citySubscription.cancel();
        }
    }

    /**
     * EventBus subscriber. When an InstructionBean reports closed, it opens the photo picker with
     * this activity as listener, the same as the last branch of onPhotoFieldClick.
     */
    @Subscribe
    public void getStatus(InstructionBean instructionBean) {
        if (instructionBean.isClosed()) {
            HeadPickerDialog dialog = new HeadPickerDialog(context);
            dialog.setClickListener(this);
            dialog.show();
        }
    }

    /**
     * Finishes the screen when the posted string is "isBackFinish". Any other string is ignored.
     */
    @Subscribe
    public void getResult(String msg) {
        if (msg.equals("isBackFinish")) {
            finish();
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast, each closing the
     * loading dialog opened in onClick. Photo presence is read from view tags, not images, because
     * clearUserInfo restores a placeholder image but nulls the tag.
     */
    private void validateAndSubmit() {
        userName = etUserName.getText().toString().trim();
        studentNumber = etUserStudentNumber.getText().toString().trim();
        phoneNumber = tvUserPhone.getText().toString().trim();
        idCardNumber = etUserCardNumber.getText().toString().trim();
        String licence = etUserLicence.getText().toString();
        String userType = tvTicketUserType.getText().toString().trim();
        String genderText = etUserGender.getText().toString().trim();


        if (selectedCity == null) {
            closeLodingDialog();
            showShortToast("该城市未开通旅游年票");
            return;
        } else if (ivHead.getTag() == null) {
            closeLodingDialog();
            showShortToast("个人照片不能为空!");
            return;
        }
        // Local and student users need both ID sides. Other users' two documents are checked in a
        // separate block below.
        if ("本地用户".equals(userType) | "学生用户".equals(userType)) {
            if (ivCardFont.getTag() == null) {
                showShortToast("身份证正面不能为空!");
                closeLodingDialog();
                return;
            } else if (ivCardBack.getTag() == null) {
                showShortToast("身份证反面不能为空!");
                closeLodingDialog();
                return;
            }
        }
        if ("学生用户".equals(userType)) {
            if (TextUtils.isEmpty(studentNumber)) {
                closeLodingDialog();
                showShortToast("学生证号不能为空!");
                return;
            } else if (ivStudentCard.getTag() == null) {
                closeLodingDialog();
                showShortToast("学生证照片不能为空!");
                return;
            }
        }
        if ("其他用户".equals(userType)) {
            if (ivCardFont.getTag() == null) {
                closeLodingDialog();
                showShortToast("户口本本人页不能为空!");
                return;
            } else if (ivCardBack.getTag() == null) {
                closeLodingDialog();
                showShortToast("暂住证正面照不能为空!");
                return;
            }
        }
        if (TextUtils.isEmpty(userName)) {
            closeLodingDialog();
            showShortToast("姓名不能为空!");
            return;
        } else if (TextUtils.isEmpty(idCardNumber)) {
            closeLodingDialog();
            showShortToast("身份证号不能为空!");
            return;
        } else if (TextUtils.isEmpty(genderText)) {
            closeLodingDialog();
            showShortToast("性别不能为空");
            return;
        } else if (TextUtils.isEmpty(licence)) {
            closeLodingDialog();
            showShortToast("发证机关不能为空!");
            return;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            closeLodingDialog();
            showShortToast("手机号码不能空!");
            return;
        } else if (phoneNumber.length() != 11) {
            closeLodingDialog();
            showShortToast("请输入正确的手机号");
            return;
        } else if (!cbAgree.isChecked()) {
            showShortToast("请先阅读旅游年票购买用户协议！");
            closeLodingDialog();
            return;
        }
        // Maps the gender text to the server code: "女" gives "0", "男" gives "1", and anything else
        // stays "".
        gender = "";
        if ("女".equals(genderText)) {
            gender = "0";
        }
        if ("男".equals(genderText)) {
            gender = "1";
        }
        // Only local users are gated on the issuing-authority check. Students and other users go
        // straight to the buy-status check.
        if ("本地用户".equals(userType) && !issuingAuthorityMatched) {
            closeLodingDialog();
            showShortToast("发证机关和年票城市不匹配,请重新选择匹配的身份证");
        } else {
            checkTravelBuyStatus(user.getCELLPHONENUMBER(), idCardNumber, cityCode);
        }
    }


    /**
     * Asks the server whether this phone, ID number and city may buy. State "0" goes on to
     * submitTicketOrder; any other state shows the server's message in a dialog. The ID sent is
     * the idCardNumber field, which validateAndSubmit sets just before this call.
     */
    private void checkTravelBuyStatus(String CellPhoneNumber, String IdCardNumber, String cityCode) {
        IsBuyPayTravelBean bean = new IsBuyPayTravelBean();
        bean.CellPhoneNumber = CellPhoneNumber;
        bean.IdCardNumber = idCardNumber;
        bean.CityCode = cityCode;
        // Empty because no order exists yet at this point.
        bean.OrderNo = "";
        IsBuyPayTravelBean signBean = (IsBuyPayTravelBean) CommonUtils.signBean(bean);
        ApiClient.getApiService().isBuyPayTrip(signBean).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelStatusBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<TravelStatusBean> response, String errorMsg) throws JSONException {
                closeLodingDialog();
                if (success) {
                    String isBuyPayTravelState = response.getData().getIsBuyPayTravelState();
                    String messageInfo = response.getData().getMessageInfo();
                    if (isBuyPayTravelState.equals("0")) {
                        submitTicketOrder(idCardNumber, userName, phoneNumber, studentNumber, gender);
                    } else {
                        showTipDialog(messageInfo);
                    }
                } else {
                    showShortToast(errorMsg);
                }
            }
        }));
    }

    /**
     * The isAlive guard stops a late response from showing a dialog on a closed screen. Confirming
     * only dismisses the dialog.
     */
    private void showTipDialog(String msg) {
        if (isAlive()) {
            BuyAgainDialog dialog = new BuyAgainDialog(TicketYearBuyActivity.this, R.style.dialog, msg, new CommonDialog.OnCommonDialogClickListener() {
                @Override
                public void onResult(Dialog dialog,boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setTitle("温馨提示").show();
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Builds a unique path from the LeHelper directory, the current time in milliseconds and the
     * slot's file name. The path is recorded in photoUri before launch and passed on with
     * photoType; the result returns under request code 2.
     */
    private void takePhoto(String name) {
        String path = StorageUtils.createDirectory("LeHelper") + System.currentTimeMillis() + name;
        photoUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", photoType);
        startActivityForResult(intent, 2);
    }


    /**
     * Each slot's drawable is cast to BitmapDrawable. This relies on validateAndSubmit having
     * required a tag on each used slot, and only setPhotoToView sets a tag together with a bitmap.
     * The student card is encoded only for the student label; otherwise "" is sent.
     */
    private void submitTicketOrder(String idCardNumber, String userName, String phoneNumber, String studentNumber, String gender) {
        showLodingDialog();
        Bitmap bitmapHead = ((BitmapDrawable) ivHead.getDrawable()).getBitmap();
        String head = BitmapUtils.bitmapToBase64(bitmapHead);
        Bitmap bitmapCardFont = ((BitmapDrawable) ivCardFont.getDrawable()).getBitmap();
        String cardFront = BitmapUtils.bitmapToBase64(bitmapCardFont);
        Bitmap bitmapCardBack = ((BitmapDrawable) ivCardBack.getDrawable()).getBitmap();
        String cardBack = BitmapUtils.bitmapToBase64(bitmapCardBack);
        String studentCard = "";
        if (tvTicketUserType.getText().toString().trim().equals("学生用户")) {
            Bitmap bitmapStudentCard = ((BitmapDrawable) ivStudentCard.getDrawable()).getBitmap();
            studentCard = BitmapUtils.bitmapToBase64(bitmapStudentCard);
            // userTypeCode uses the same 0, 1, 2 order as the USER_TYPE constants.
            userTypeCode="1";
        } else if (tvTicketUserType.getText().toString().trim().equals("本地用户")) {
            userTypeCode="0";
        }else if (tvTicketUserType.getText().toString().trim().equals("其他用户")){
            userTypeCode="2";
        }else {
            userTypeCode="";
        }
        // The fare sent is selectedCity's fare, not discountTravelPrice. The discount is carried
        // only by usedFreeCardCode.
        ApiClient.getApiService().buyTravelRequest(user.getCELLPHONENUMBER(), user.getTOKEN(), selectedCity.getCityCode(), userTypeCode, idCardNumber,
                userName, phoneNumber, studentNumber, gender, head, cardFront, cardBack, studentCard, selectedCity.getTicketFare(), etUserLicence.getText().toString(), "1", usedFreeCardCode)
                .enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onOrderResult));
    }

    /**
     * When the server reports that the free code covered the order, the user skips payment and
     * goes to YearTicketBuySuccessActivity with type 3. Otherwise the order goes to
     * PaymentConfirmActivity with account type "02" and the project bean received in the intent.
     */
    final void onOrderResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLodingDialog();
        if (success) {
            OrderBean orderBean = (OrderBean) response.getData();
            if (orderBean.isFreeCodeUsed()) {
                Intent intent = new Intent(context, YearTicketBuySuccessActivity.class);
                intent.putExtra("payType", "travelcard");
                intent.putExtra("price", selectedCity.getTicketFare());
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, PaymentConfirmActivity.class);
                intent.putExtra("custaccttype", "02");
                intent.putExtra("projectBean", projectBean);
                intent.putExtra("orderBean", (Serializable) response.getData());
                intent.putExtra("price", selectedCity.getTicketFare());
                startActivity(intent);
            }
        } else {
            showShortToast(message);
        }
    }


    /**
     * Results are routed by request code. A cancelled result leaves every slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picked image's Uri replaces photoUri. photoType was already set when the
                    // picker opened.
                    photoUri = data.getData();
                    setPhotoToView();
                }
                break;
            case 2:
                // takePhoto already stored the capture path in photoUri, so only the result code
                // matters here.
                if (resultCode == RESULT_OK) {
                    setPhotoToView();
                }
                break;
            case REQUEST_CAMERA_IDCARD:
                if (resultCode == RESULT_OK && data != null) {
                    // The path is read again from PicFiles rather than from data, so it must be
                    // the same file that was passed as outputFilePath when the scan started.
                    idCardSide = data.getStringExtra("contentType");
                    String fileName = PicFiles.getPicFile(context).getAbsolutePath();
                    photoUri = Uri.fromFile(new File(fileName));
                    showLodingDialog();
                    if (!TextUtils.isEmpty(idCardSide)) {
                        if ("IDCardFront".equals(idCardSide)) {
                            // 调用身份证扫描服务
                            recognizeIdCard("front", fileName);
                        } else if ("IDCardBack".equals(idCardSide)) {
                            // 调用身份证扫描服务
                            recognizeIdCard("back", fileName);
                        }
                    }
                }
                break;

            case REQUEST_PICK_FRONT:
                if (resultCode == RESULT_OK) {
                    photoUri = data.getData();
                    showLodingDialog();
                    recognizeIdCard("front", getPathFromUri(photoUri));
                }
                break;
            case REQUEST_PICK_BACK:
                if (resultCode == RESULT_OK) {
                    photoUri = data.getData();
                    showLodingDialog();
                    recognizeIdCard("back", getPathFromUri(photoUri));
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Resolves a Uri to a file path through the _data column of the first row. When the resolver
     * returns no cursor, it falls back to the Uri's own path.
     */
    private String getPathFromUri(Uri uri) {
        String path;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex("_data");
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes photoUri into the slot named by photoType, setting that slot's tag to its file name
     * and showing its status icon. Slots 4 and 5 reuse the card front and back views. Nothing
     * changes if photoUri is null or the bitmap fails to load.
     */
    private void setPhotoToView() {
        if (photoUri != null) {
            Bitmap bitmap = BitmapUtils.loadBitmapFromUri(photoUri, context);
            if (bitmap != null) {
                switch (photoType) {
                    case 0:
                        ivHead.setImageBitmap(bitmap);
                        ivHead.setTag(headFileNames[0]);
                        ivHeadStatus.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ivCardFont.setImageBitmap(bitmap);
                        ivCardFont.setTag(headFileNames[1]);
                        ivCardFontStatus.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ivCardBack.setImageBitmap(bitmap);
                        ivCardBack.setTag(headFileNames[2]);
                        ivCardBackStatus.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ivStudentCard.setImageBitmap(bitmap);
                        ivStudentCard.setTag(headFileNames[3]);
                        ivStudentCardStatus.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ivCardFont.setImageBitmap(bitmap);
                        ivCardFont.setTag(headFileNames[4]);
                        ivCardFontStatus.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ivCardBack.setImageBitmap(bitmap);
                        ivCardBack.setTag(headFileNames[5]);
                        ivCardBackStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Sends the image to the OCR SDK for the given side, with direction detection. On a result,
     * the front fills name, ID number and gender, and the back passes on the issuing authority;
     * which of these happens depends on the idCardSide field. Errors close the loading dialog and
     * show a message chosen by error code.
     */
    private void recognizeIdCard(String idCardSide, String filePath) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面："front" 或 "back"
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult idCardResult) {
                if (idCardResult != null) {
                    if ("IDCardFront".equals(TicketYearBuyActivity.this.idCardSide)) {
                        // 填充UI
                        fillIdCardInfo(idCardResult);
                    } else if ("IDCardBack".equals(TicketYearBuyActivity.this.idCardSide)) {
                        handleIssueAuthority(idCardResult.getIssueAuthority().toString());
                    }
                } else {
                    showShortToast("身份证识别错误,请重新上传身份证");
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                closeLodingDialog();
                handleOcrError(ocrError);
            }
        });
    }

    /**
     * Logs the code. 283504 and 216633 each get their own toast, and any other code gets a general
     * one.
     */
    private void handleOcrError(OCRError ocrError) {
        int errorCode = ocrError.getErrorCode();
        LogUtil.log("error", errorCode + "");
        if (String.valueOf(errorCode) != null) {
            if (errorCode == 283504) {
                showShortToast("网络错误,请检查网络连接");
            } else if (errorCode == 216633) {
                showShortToast("身份证识别错误,请重新上传身份证");
            } else {
                showShortToast("服务器忙,请稍后重试");
            }
        }
    }

    /**
     * For local users, the authority is written into the locked licence field and checked against
     * the selected city's name, cut at the first 市; that check's callback closes the loading
     * dialog. Students get the field filled without a check, and other users leave it alone.
     * Except when no city is selected, setPhotoToView then shows the scanned back image.
     */
    private void handleIssueAuthority(String authority) {
        if (tvTicketUserType.getText().toString().trim().equals("本地用户")) {
            if (selectedCity == null) {
                closeLodingDialog();
                showShortToast("请选择年票城市");
                return;
            }
            etUserLicence.setText(authority);
            etUserLicence.setFocusableInTouchMode(false);
            etUserLicence.setCursorVisible(false);
            checkLocalIdExists(normalizeCityName(selectedCity.getCityName()), etUserLicence.getText().toString().trim());
        } else if (tvTicketUserType.getText().toString().trim().equals("学生用户")) {
            etUserLicence.setText(authority);
            closeLodingDialog();
        } else if (tvTicketUserType.getText().toString().trim().equals("其他用户")) {
            closeLodingDialog();
        }
        setPhotoToView();
    }

    // 截取到“市”为止的城市名
    private String normalizeCityName(String cityName) {
        // Keeps the name up to and including the first "市", e.g. "广州市天河区" gives "广州市". A name
        // without "市" is kept whole and gets "市" appended.
        int end = cityName.indexOf("市");
        return (end < 0 ? cityName : cityName.substring(0, end)) + "市";
    }

    /**
     * Runs on the UI thread because it changes views. It shows the scanned front in its slot,
     * fills and locks the three OCR fields, then closes the loading dialog.
     */
    private void fillIdCardInfo(final IDCardResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    showShortToast("身份证识别错误,请重新上传身份证");
                } else {
                    setPhotoToView();
                    etUserCardNumber.setText(result.getIdNumber().toString());
                    etUserName.setText(result.getName().toString());
                    etUserGender.setText(result.getGender().toString());
                    etUserCardNumber.setFocusableInTouchMode(false);
                    etUserCardNumber.setCursorVisible(false);
                    etUserGender.setFocusableInTouchMode(false);
                    etUserGender.setCursorVisible(false);
                    etUserName.setFocusableInTouchMode(false);
                    etUserName.setCursorVisible(false);
                    closeLodingDialog();
                }
            }
        });

    }

    /**
     * Asks the server whether the issuing authority belongs to cityName. The answer arrives in
     * onCheckExistsResult.
     */
    private void checkLocalIdExists(String cityName, String number) {
        ApiClient.getApiService().getVerifyIssuingOrgs(cityName, number)
                .enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onCheckExistsResult));
    }

    /**
     * Reads the boolean Exists from the response map. A failed call sets the flag to false, while
     * a response without a readable Exists leaves the previous value.
     */
    final void onCheckExistsResult(boolean success, BaseResponse response, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject((Map) response.getData());
                boolean exists = jsonObject.getBoolean("Exists");
                if (exists) {
                    issuingAuthorityMatched = true;
                } else {
                    issuingAuthorityMatched = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            issuingAuthorityMatched = false;
        }
    }


    /**
     * Chooses photoType from the tapped view and the user type. For example, the card back for an
     * other-type user gives 5. Slots 4 and 5 show a notice dialog with upload guidance; every
     * other slot opens HeadPickerDialog with this activity as its click listener.
     */
    private void onPhotoFieldClick(int viewId) {
        switch (viewId) {
            case R.id.iv_head:
                photoType = 0;
                break;
            case R.id.iv_card_font:
                if (userTypeIndex == USER_TYPE_LOCAL | userTypeIndex == USER_TYPE_STUDENT) {
                    photoType = 1;
                } else if (userTypeIndex == USER_TYPE_OTHER) {
                    photoType = 4;
                }
                break;
            case R.id.iv_card_back:
                if (userTypeIndex == USER_TYPE_LOCAL | userTypeIndex == USER_TYPE_STUDENT) {
                    photoType = 2;
                } else if (userTypeIndex == USER_TYPE_OTHER) {
                    photoType = 5;
                }
                break;
            case R.id.iv_student_card:
                photoType = 3;
                break;
            default:
                break;
        }
        if (photoType == 4) {
            showNoticeDialog("成人用户请上传身份证正面照\n未成年无身份证用户请上传户口本本人页");
        } else if (photoType == 5) {
            showNoticeDialog("本地用户请上传身份证反面照或户口本户主页\n外地用户请上传暂住证或其他证明材料");
        } else {
            HeadPickerDialog dialog = new HeadPickerDialog(context);
            dialog.setClickListener(this);
            dialog.show();
        }
    }

    private void showNoticeDialog(String msg) {
        NoticeDialog dialog = new NoticeDialog(context);
        dialog.setContent(msg);
        dialog.show();
    }

    /**
     * Stores the call so that onDestroy can cancel it.
     */
    private void loadCities() {
        citySubscription = ApiClient.getApiService().travelCitys(user);
        citySubscription.enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onCitiesLoaded));
    }

    /**
     * Ignored once the activity is no longer alive. Returned cities are appended to the list and
     * their background URLs indexed by name. The initial city is then chosen by the CityCode
     * intent extra when present, or else by defaultCityName.
     */
    private void onCitiesLoaded(boolean success, BaseResponse response, String msg) throws JSONException {
        if (isAlive()) {
            if (success) {
                cities.addAll((Collection<CityEntity>) response.getData());
                for (CityEntity city : cities) {
                    cityPicUrls.put(city.getCityName(), city.getAnnualCardPic());
                }
                Glide.with(context).load(cityPicUrls.get(defaultCityName)).placeholder(R.drawable.travel_default_bg).into(ivTicketBg);
                for (CityEntity city : cities) {
                    if (null == getIntent().getStringExtra("CityCode")) {
                        // This is a containment test, not equality: a default of "广州市" matches a
                        // city named "广州". The first match in list order is used and the method
                        // returns.
                        if (defaultCityName.indexOf(city.getCityName()) >= 0) {
                            cityCode = city.getCityCode();
                            if (city.getStatus().equals("1")) {
                                selectedCity = city;
                                //显示备注
                                showRemarkDialog(selectedCity);
                                showCityInfo(selectedCity);
                            } else {
                                tvTicketName.setText(city.getCityName() + "旅游年票");
                                tvTicketPrice.setText("0元");
                                showShortToast("该城市未开通旅游年票");
                                btnCommit.setBackgroundResource(R.drawable.login_bg_gray);
                                btnCommit.setTextColor(ContextCompat.getColor(context, R.color.black));
                            }
                            return;
                        }
                    } else {
                        // The same containment test on codes, with the intent extra as the string
                        // searched.
                        if (getIntent().getStringExtra("CityCode").indexOf(city.getCityCode()) >= 0) {
                            cityCode = city.getCityCode();
                            if (city.getStatus().equals("1")) {
                                selectedCity = city;
                                //显示备注
                                showRemarkDialog(selectedCity);
                                showCityInfo(selectedCity);
                            } else {
                                tvTicketName.setText(city.getCityName() + "旅游年票");
                                tvTicketPrice.setText("0元");
                                showShortToast("该城市未开通旅游年票");
                                btnCommit.setBackgroundResource(R.drawable.login_bg_gray);
                                btnCommit.setTextColor(ContextCompat.getColor(context, R.color.black));
                            }
                            return;
                        }
                    }
                }
                // Reached only when no city matched.
                showShortToast("该城市未开通旅游年票");
            } else {
                showShortToast(msg);
            }
        }
    }

    /**
     * Clears earlier input, gives the commit button its enabled look, and stores the fare that
     * unchecking the free card later restores.
     */
    private void showCityInfo(CityEntity cityInfo) {
        clearUserInfo();
        tvTicketName.setText(cityInfo.getCityName() + "旅游年票");
        btnCommit.setBackgroundResource(R.drawable.login_bg);
        btnCommit.setTextColor(ContextCompat.getColor(context, R.color.white));
        ticketFare = cityInfo.getTicketFare();
        tvTicketPrice.setText(ticketFare + "元");
    }

    /**
     * Shows a dialog only for a non-empty remark.
     */
    private void showRemarkDialog(CityEntity cityInfo) {
        String remark = cityInfo.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            TravelCardNoticeDialog dialog = new TravelCardNoticeDialog(context);
            dialog.setTitleAndMessage(cityInfo.getCityName(), remark);
            dialog.show();
        }
    }

    /**
     * Nulling the tags is what makes validateAndSubmit treat the slots as empty again. The
     * placeholder images are set after the bitmaps are cleared.
     */
    private void clearUserInfo() {
        etUserCardNumber.setText("");
        etUserName.setText("");
        etUserStudentNumber.setText("");
        etUserLicence.setText("");
        etUserGender.setText("");
        ivHead.setImageBitmap(null);
        ivHead.setTag(null);
        ivCardFont.setImageBitmap(null);
        ivCardFont.setTag(null);
        ivCardBack.setImageBitmap(null);
        ivCardBack.setTag(null);
        ivStudentCard.setImageBitmap(null);
        ivStudentCard.setTag(null);
        ivHead.setImageResource(R.drawable.pic_add);
        ivCardFont.setImageResource(R.drawable.pic_add);
        ivCardBack.setImageResource(R.drawable.pic_add);
        ivStudentCard.setImageResource(R.drawable.pic_add);
        ivHeadStatus.setVisibility(View.GONE);
        ivCardFontStatus.setVisibility(View.GONE);
        ivCardBackStatus.setVisibility(View.GONE);
        ivStudentCardStatus.setVisibility(View.GONE);
    }

    /**
     * setChecked(false) fires the checked-change listener only if the box was checked, and that
     * listener resets the price. The explicit resets below cover the case where the box was
     * already unchecked.
     */
    private void resetFreeCard() {
        cbCardFree.setChecked(false);
        viewCardFree.setVisibility(View.GONE);
        rlFreeCard.setVisibility(View.GONE);
        btnCardFree.setText("确定");
        btnCardFree.setBackgroundResource(R.color.main);
        usedFreeCardCode = "";
        etCardFree.setText("");
        etCardFree.setFocusable(true);
        etCardFree.setFocusableInTouchMode(true);
    }

    /**
     * Local and student users get all four identity fields locked, because OCR fills them; other
     * users can type into them. The cursor is hidden along with touch focus so that locked fields
     * look read-only.
     */
    private void setEditableByUserType(String content) {
        if ("本地用户".equals(content)) {
            etUserLicence.setFocusableInTouchMode(false);
            etUserLicence.setCursorVisible(false);
            etUserCardNumber.setFocusableInTouchMode(false);
            etUserCardNumber.setCursorVisible(false);
            etUserGender.setFocusableInTouchMode(false);
            etUserGender.setCursorVisible(false);
            etUserName.setFocusableInTouchMode(false);
            etUserName.setCursorVisible(false);
        } else if ("学生用户".equals(content)) {
            etUserLicence.setFocusableInTouchMode(false);
            etUserLicence.setCursorVisible(false);
            etUserCardNumber.setFocusableInTouchMode(false);
            etUserCardNumber.setCursorVisible(false);
            etUserGender.setFocusableInTouchMode(false);
            etUserGender.setCursorVisible(false);
            etUserName.setFocusableInTouchMode(false);
            etUserName.setCursorVisible(false);
        } else if ("其他用户".equals(content)) {
            etUserLicence.setFocusableInTouchMode(true);
            etUserLicence.setCursorVisible(true);
            etUserCardNumber.setFocusableInTouchMode(true);
            etUserCardNumber.setCursorVisible(true);
            etUserGender.setFocusableInTouchMode(true);
            etUserGender.setCursorVisible(true);
            etUserName.setFocusableInTouchMode(true);
            etUserName.setCursorVisible(true);
        }
    }

}
