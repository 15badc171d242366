/*
 * Drives the medical home screen: it inflates and binds the layout, loads an advertisement banner
 * and the user's city list, and turns taps on service tiles and on an overflow popup into
 * navigation. Many tile taps go through a gate that sends a missing user to login, an uncertified
 * user to IdCardActivity, and a certified one through a resident-id lookup before the target
 * opens. The cached user is shared state, reloaded in onCreateView, onResume and on the "login"
 * event, and changed and saved by the city picker, the city load, the family doctor load and the
 * id lookup. Replies arrive through JsonCallback; the banner and city loads return early once the
 * views are unbound.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.application.Constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.FamilyDoctorActivity;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.MedicalActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.RegionalDoctorActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.BindingListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.WebViewUtilsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity.CommonPatientListActivty;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.HealthKnowledgeActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentTestListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournalActivity;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MedicalExaminationReport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordsAllActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SubmitInforActivity;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.activity.SelfTestSubjectActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.DoctorRegisterActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.DoctorRegisterUpdateActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.YlzdActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.ZflbActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.BindResidentHealthCardActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.ResidentHealthCardActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.SubmitInformationActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.SubmitSuccessActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.adapter.CityCollectionAdapter;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.CityCollectionBean;
import com.garvalio.lehelper.bean.MedicalBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：智慧医疗主页
 */

public class MedicalFragment extends BaseFragment2 implements View.OnClickListener {


    /**
     * These view fields are filled by the generated binder during onCreateView and set back to
     * null in onDestroyView, so code running after the view is destroyed sees null.
     */
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner_home;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.remoteDiagnosis_radioGroup)
    RadioGroup remoteDiagnosisRadioGroup;
    @Bind(R.id.ll_inquiryPerson_radio)
    LinearLayout ll_inquiryPerson_radio;
    @Bind(R.id.ll_doctor_radio)
    LinearLayout ll_doctor_radio;
    @Bind(R.id.ll_artificer_radio)
    LinearLayout ll_artificer_radio;
    @Bind(R.id.appointment)
    ImageView appointment;
    @Bind(R.id.commonpatient)
    ImageView commonpatient;
    @Bind(R.id.ll_patient)
    ImageView llPatient;
    @Bind(R.id.ll_doctor)
    ImageView llDoctor;
    @Bind(R.id.ll_artificer_jc)
    ImageView llArtificerJc;
    @Bind(R.id.ll_artificer_zf)
    ImageView llArtificerZf;
    @Bind(R.id.medicalExpenses)
    ImageView MedicalExpense;
    @Bind(R.id.mdcexaminationreport)
    ImageView mdcexaminationreport;
    @Bind(R.id.healthrecord)
    ImageView healthrecord;
    @Bind(R.id.healthattainmenttest)
    ImageView healthattainmenttest;
    @Bind(R.id.selftest)
    ImageView selftest;
    @Bind(R.id.healthknowledge)
    ImageView healthknowledge;
    @Bind(R.id.healthjournal)
    ImageView healthjournal;
    @Bind(R.id.healthtools)
    ImageView healthtools;
    @Bind(R.id.city_select)
    LinearLayout city_select;
    @Bind(R.id.chooseText)
    TextView chooseText;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.ZHYL)
    LinearLayout zhyl;
    @Bind(R.id.JY)
    LinearLayout jy;
    @Bind(R.id.YCZD)
    LinearLayout yczd;
    @Bind(R.id.YLBK)
    LinearLayout ylbk;
    /**
     * Backing list for the banner pages; it is cleared and refilled in place, so setupBanner
     * always hands the banner this same instance.
     */
    private List<AdvertiseBean> advertiseList = new ArrayList<>();
    /**
     * Shared by the city popup's adapter and its item click handler; after a successful load,
     * entry 0 is the city shown as selected.
     */
    private List<CityCollectionBean> cityCollectionList = new ArrayList<>();
    /**
     * Set only by showMorePopup. The popup-item cases in onClick dismiss it, and those ids belong
     * to views inside that popup, so the popup exists whenever those cases run.
     */
    private PopupWindow morePopupWindow;
    /**
     * Null while no one is logged in; the tile branches check it before use and ask the user to
     * log in when it is null.
     */
    private User user;
    /**
     * Rebuilt from each health card reply that reports a card, then passed as the "personalInfo"
     * extra to the chosen activity.
     */
    private PersonInfoBean personInfo;
    private ListView cityListView;
    private CityCollectionAdapter cityCollectionAdapter;
    /**
     * Reassigned from a freshly inflated layout on every showMorePopup call, so they always belong
     * to the latest popup.
     */
    private TextView residentsHealthCardText, boundClinicNumberText, appointmentRecordText, myFamilyMembersText, myFamilyDoctorText,
            myCollectionText, myHealthNoticeText;

    protected boolean initialized = false;

    /**
     * Order matters here: binding must come before setupRadioGroup and initViews because both
     * touch bound fields, and the user is read before initViews because initViews decides from it
     * whether to load cities. Registering with EventBus lets getLogin receive login events while
     * the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_new, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initialized = true;
        setupRadioGroup();
        user = UserManager.getInstance().getUser(context);
        initViews();
        return view;
    }

    /**
     * One holder is created per page by the creator in setupBanner. The view made by createView is
     * kept so UpdateUI can fill it; calling that one first would find bannerImage null.
     */
    public class BannerHolder implements Holder<AdvertiseBean> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // Inflating with the banner as parent but attachToRoot false gives the image layout
            // params of the banner's type without adding it; the banner places the returned view
            // itself.
            bannerImage = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);
            return bannerImage;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // Glide shows the placeholder drawable until the advertisement URL loads, then crops
            // the image to fill the view; the request is tied to the context's lifecycle.
            Glide.with(context)
                    .load(data.getURL())
                    .centerCrop()
                    .placeholder(R.drawable.ab_banner)
                    .into(bannerImage);
        }
    }

    /**
     * The listener keeps exactly one of the three containers visible, matching the checked radio
     * button; a checked id outside these three cases leaves visibility unchanged.
     */
    private void setupRadioGroup() {
        remoteDiagnosisRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.inquiryPerson_radio:
                        ll_inquiryPerson_radio.setVisibility(View.VISIBLE);
                        ll_doctor_radio.setVisibility(View.GONE);
                        ll_artificer_radio.setVisibility(View.GONE);
                        break;
                    case R.id.doctor_radio:
                        ll_inquiryPerson_radio.setVisibility(View.GONE);
                        ll_doctor_radio.setVisibility(View.VISIBLE);
                        ll_artificer_radio.setVisibility(View.GONE);
                        break;
                    case R.id.artificer_radio:
                        ll_inquiryPerson_radio.setVisibility(View.GONE);
                        ll_doctor_radio.setVisibility(View.GONE);
                        ll_artificer_radio.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // check fires the listener registered just above, so the first state is the inquiry
        // container shown and the other two gone; doing this before registering would leave all
        // three in their layout state.
        remoteDiagnosisRadioGroup.check(R.id.inquiryPerson_radio);
    }

    /**
     * The city list is loaded only for a logged-in user because its reply writes the city code
     * into the user and saves it; the banner loads either way.
     */
    private void initViews() {
        tvTitle.setText("智慧医疗");
        if (null != user)
            loadCityCollection();
        loadAdvertises();
    }

    /**
     * One handler serves both the tiles listed in the annotation and the overflow popup's text
     * views, which showMorePopup registers with setOnClickListener. The switch on the view id
     * picks the action, and popup cases dismiss that popup before navigating.
     */
    @Override
    @OnClick({R.id.healthrecord,R.id.iv_right, R.id.appointment, R.id.ll_doctor, R.id.ll_artificer_jc, R.id.ll_artificer_zf,
            R.id.city_select, R.id.commonpatient, R.id.medicalExpenses, R.id.ll_patient, R.id.healthattainmenttest, R.id.selftest, R.id.healthknowledge, R.id.healthjournal,
            R.id.healthtools, R.id.mdcexaminationreport, R.id.family_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.My_family_members:
                morePopupWindow.dismiss();
                navigateIfCertified(context,CommonPatientListActivty.class);
                break;
            case R.id.Appointment_record:
                morePopupWindow.dismiss();
                navigateIfCertified(context,MyreservationActivity.class);
                break;
            case R.id.Bound_clinic_number:
                morePopupWindow.dismiss();
                navigateIfCertified(context,BindingListActivity.class);
                break;
            // A user with real-name status 2 gets the health card lookup; any other status opens
            // PATrueNameConfirmActivity without a request. The user is not null-checked here
            // because this view only exists inside the popup, which is shown for logged-in users.
            case R.id.Residents_Health_Card://居民健康卡
                morePopupWindow.dismiss();
                if (user.getRealNameStatus()==2){ //已经实名
                    showLoadingDialog();
                    ApiClient.getApiService().healthCardInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(),user.getIDCARDNUMBER()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<HealthCardBean>>() {
                        @Override
                        public void onResult(boolean result, BaseResponse<HealthCardBean> response, String msg) throws JSONException {
                            closeLoadingDialog();
                            // A failed request or a reply with no data only closes the loading
                            // dialog; nothing is shown and no screen opens.
                            if (result&&response.getData()!=null){
                                if (response.getData().isHasCard()){
                                    HealthCardBean healthCardBean=response.getData();
                                    // The card reply is copied field by field into a
                                    // PersonInfoBean so the next screen receives it as a single
                                    // extra; the phone number and bank picture map onto
                                    // differently named setters.
                                    personInfo=new PersonInfoBean();
                                    personInfo.setPortraitImg(healthCardBean.getPortraitImg());
                                    personInfo.setIDCardImg(healthCardBean.getIDCardImg());
                                    personInfo.setIDCardBackImg(healthCardBean.getIDCardBackImg());
                                    personInfo.setName(healthCardBean.getName());
                                    personInfo.setBirthday(healthCardBean.getBirthday());
                                    personInfo.setSex(healthCardBean.getSex());
                                    personInfo.setNation(healthCardBean.getNation());
                                    personInfo.setIDCardNo(healthCardBean.getIDCardNo());
                                    personInfo.setIDCardValidDate(healthCardBean.getIDCardValidDate());
                                    personInfo.setCellphoneNumber(healthCardBean.getPhoneNumber());
                                    personInfo.setBankImg(healthCardBean.getBankPic());
                                    personInfo.setBankName(healthCardBean.getBankName());
                                    personInfo.setBankNo(healthCardBean.getBankNo());
                                    personInfo.setAuditTime(healthCardBean.getAuditTime());
                                    // The card status string picks the screen: "0" opens
                                    // SubmitSuccessActivity with no extra, "1"
                                    // SubmitInformationActivity, "2" and "4"
                                    // BindResidentHealthCardActivity, and "3"
                                    // ResidentHealthCardActivity, each with the person info. Any
                                    // other value leaves intent null, so nothing opens.
                                    String status = response.getData().getStatus();
                                    Intent intent = null;
                                    if ("0".equals(status)) {
                                        intent = new Intent(context, SubmitSuccessActivity.class);
                                    } else if ("1".equals(status)){
                                        intent = new Intent(context, SubmitInformationActivity.class);
                                        intent.putExtra("personalInfo", personInfo);
                                    }else if ("2".equals(status)){
                                        intent = new Intent(context, BindResidentHealthCardActivity.class);
                                        intent.putExtra("personalInfo", personInfo);
                                    }else if ("3".equals(status)){
                                        intent = new Intent(context, ResidentHealthCardActivity.class);
                                        intent.putExtra("personalInfo", personInfo);
                                    }
                                    else if ("4".equals(status)){
                                        intent = new Intent(context, BindResidentHealthCardActivity.class);
                                        intent.putExtra("personalInfo", personInfo);
                                    }
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                }else {
                                    // When the reply reports no card, SubmitInformationActivity
                                    // opens without the person info extra.
                                    startActivity(new Intent(context, SubmitInformationActivity.class));
                                }
                            }
                        }
                    }));
                }else {
                    startActivity(new Intent(context, PATrueNameConfirmActivity.class));
                }
                break;
            case R.id.family_doctor:
                loadFamilyDoctor();
                break;
            // Unlike the tiles that use navigateIfCertified, a certified user here opens the web
            // page directly, with no resident-id lookup first.
            case R.id.healthtools:
                if (user == null) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    if (user.getCERTIFICATIONSTATUS() != 2) {
                        Intent intent = new Intent(context, IdCardActivity.class);
                        startActivity(intent);
                    } else if (user.getCERTIFICATIONSTATUS() == 2) {
                        Intent intent = new Intent(context, WebViewUtilsActivity.class);
                        // The page address is built from Constant.HOST followed by a fixed path
                        // and query string, and WebViewUtilsActivity reads it from the "url"
                        // extra.
                        intent.putExtra("url", Constant.HOST + "/AreaApp-API/jianKangGongJu/jianKangGongJu.html?deviceType=&tenantId=null");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.healthjournal:
                navigateIfCertified(context,HealthJournalActivity.class);
                break;
            case R.id.healthknowledge:
                navigateIfCertified(context, HealthKnowledgeActivity.class);
                break;
            case R.id.selftest:
                navigateIfCertified(context, SelfTestSubjectActivity.class);
                break;
            case R.id.healthattainmenttest:
                navigateIfCertified(context, HealthAttainmentTestListActivity.class);
                break;
            case R.id.mdcexaminationreport:
                navigateIfCertified(context, MedicalExaminationReport.class);
                break;
            case R.id.healthrecord:
                navigateIfCertified(context, HealthListActivity.class);
                break;
            // The overflow popup reads the user's status flags, so it is only built for a
            // logged-in user; otherwise login opens.
            case R.id.iv_right:
                if (null == user) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    showMorePopup(iv_right);
                }
                break;
            case R.id.ll_patient:
                if (null == user) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    // Certification status 2 loads the page, as navigateIfCertified lets it through;
                    // any other certification goes to IdCardActivity, whatever the real-name status.
                    if (2 == (user.getCERTIFICATIONSTATUS())) {
                        showLoadingDialog();
                        // The cast makes the method reference implement JsonResultCallback, so
                        // onMedicalUrlLoaded receives the reply of this request, which passes "2"
                        // along with the user's id card number, phone and city code.
                        ApiClient.getApiService().medicaldiagnosisList("2", user.getIDCARDNUMBER(), user.getCELLPHONENUMBER(), user.getCITYCODE()).enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onMedicalUrlLoaded));

                    } else if (user.getCERTIFICATIONSTATUS() != 2) {
                        Intent intent = new Intent(context, IdCardActivity.class);
                        startActivity(intent);
                    } else if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() == 2) {
                        Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                        intent.putExtra("name", user.getPORTRAITNAME());
                        intent.putExtra("idCard", user.getIDCARDNUMBER());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.commonpatient:
                navigateIfCertified(context, MedicalRecordsAllActivity.class);
                break;
            case R.id.appointment:
            navigateIfCertified(context, AppointActivity.class);
                break;
            case R.id.Myreservation:
                navigateIfCertified(context, MyreservationActivity.class);
                break;
            // The doctor tile checks only for login, not certification, and asks the server
            // whether a doctor record exists for the phone number in the current city;
            // onDoctorStatusLoaded acts on the reply.
            case R.id.ll_doctor:
                if (null == user) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    showLoadingDialog();
                    ApiClient.getApiService().medicaldiagnosisGetIsexistDoctor("1",user.getCELLPHONENUMBER(),user.getCITYCODE()).enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onDoctorStatusLoaded));
                }
                break;
            // The two artificer tiles also check only for login before opening their screens.
            case R.id.ll_artificer_jc:
                if (null == user) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, YlzdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_artificer_zf:
                if (null == user) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ZflbActivity.class);
                    startActivity(intent);
                }
                break;
            // The city popup lists whatever cityCollectionList holds from the last load, so it
            // shows no rows if no load has succeeded yet.
            case R.id.city_select:
                if (null == user) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    showCityPopup();
                }
                break;
            case R.id.medicalExpenses:
                navigateIfCertified(context, HealthyConsumptionActivity.class);
                break;
        }
    }

    /**
     * The response data must be a MedicalBean. Its URL is passed as "content" to MedicalActivity.
     * The dialog is closed on every path.
     */
    final void onMedicalUrlLoaded(boolean result, BaseResponse response, String msg) throws JSONException {
        closeLoadingDialog();
        if (result && response.getData() != null) {
            Intent intent = new Intent(context, MedicalActivity.class);
            MedicalBean medicalBean = (MedicalBean) response.getData();
            intent.putExtra("content", medicalBean.getUrl());
            startActivity(intent);
        } else {
            showMessage(msg);
        }
    }

    /**
     * The reply data is read as a User whose code picks the step: "00" requests the medical page
     * URL through checkDoctorStatus, "01" opens DoctorRegisterActivity with a "doctor" extra, "02"
     * shows the message, "03" opens DoctorRegisterUpdateActivity, and any other code does nothing.
     * A failed request, missing data or null code shows the message.
     */
    final void onDoctorStatusLoaded(boolean result, BaseResponse response, String msg) throws JSONException {
        closeLoadingDialog();
        if (result && response.getData() != null && ((User) response.getData()).getCode() != null) {
            Log.i("医生状态信息", ((User) response.getData()).getCode());
            if (((User) response.getData()).getCode().equals("00")) {
                // The dialog was already closed above, so the follow-up URL request runs with no
                // loading dialog.
                checkDoctorStatus();
            } else if (((User) response.getData()).getCode().equals("01")) {
                //未登记
                Intent intent1 = new Intent(context, DoctorRegisterActivity.class);
                intent1.putExtra("doctor", "医生");
                startActivity(intent1);
            } else if (((User) response.getData()).getCode().equals("02")) {
                showMessage(msg);
            } else if (((User) response.getData()).getCode().equals("03")) {
                //更新个人信息
                Intent intent3 = new Intent(context, DoctorRegisterUpdateActivity.class);
                startActivity(intent3);
            }
        } else {
            showMessage(msg);
        }
    }

    /**
     * Three-step gate: no user goes to login, certification other than 2 goes to IdCardActivity,
     * and status 2 continues to navigateAfterIdCheck. The last condition is always true when it is
     * reached.
     */
    private void navigateIfCertified(Context context, Class<? extends Activity> classz) {
        if (user == null) {
            Intent intent = new Intent(context, LoginNewActivity.class);
            startActivity(intent);
        } else if (user.getCERTIFICATIONSTATUS() != 2) {
            Intent intent = new Intent(context, IdCardActivity.class);
            startActivity(intent);
        } else if (user.getCERTIFICATIONSTATUS()==2) {
            navigateAfterIdCheck(context, classz);
        }
    }

    /**
     * Loads the user's family doctor assignment by id card number and city code, then opens the
     * doctor screen or the family doctor screen depending on the state field of the reply.
     */
    private void loadFamilyDoctor() {
        if (user == null) {
            Intent intent = new Intent(context, LoginNewActivity.class);
            startActivity(intent);
        } else {
            showLoadingDialog();
            ApiClient.getApiService().getSemdicineByIdNo(user.getIDCARDNUMBER(), user.getCITYCODE())
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean result, BaseResponse response, String msg) {
                           closeLoadingDialog();
                            // The result flag is not consulted here; the response status alone
                            // decides. Status 1 parses the data, status 0 shows the message, and
                            // any other status does nothing beyond closing the dialog.
                            if (response.getResponseStatus()==1) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getData().toString());
                                    // State 1 stores the doctor id, team id and doctor name, saves
                                    // the user and opens RegionalDoctorActivity; state 2 copies
                                    // the profile fields and opens FamilyDoctorActivity; any other
                                    // state opens nothing.
                                    if (jsonObject.getInt("state") == 1) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        // Both getJSONObject calls run before any setter, so a
                                        // reply missing "doctor" or "team" throws into the catch
                                        // below and leaves the user unchanged and no screen
                                        // opened.
                                        JSONObject doctorDatas = jsonObject1.getJSONObject("doctor");
                                        JSONObject teamDatas = jsonObject1.getJSONObject("team");
                                        user.setDoctorId(doctorDatas.getString("hspStaffBaseinfoId"));
                                        user.setTeamId(teamDatas.getString("id"));
                                        user.setDoctorName(doctorDatas.getString("doctorName"));
                                        UserManager.getInstance().saveUser(getActivity(), user);
                                        Intent intent = new Intent(context, RegionalDoctorActivity.class);
                                        startActivity(intent);
                                    } else if (jsonObject.getInt("state") == 2) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        // optString returns an empty string for a missing key
                                        // instead of throwing, so a partial reply still saves the
                                        // user and opens the screen, with blanks for absent
                                        // fields.
                                        user.setUserId(jsonObject1.optString("userId"));
                                        user.setPid(jsonObject1.optString("pid"));
                                        user.setCommConfigSexName(jsonObject1.optString("commConfigSexName"));
                                        user.setCommConfigSexId(jsonObject1.optString("commConfigSexId"));
                                        user.setCreateDate(jsonObject1.optString("createDate"));
                                        user.setMobileTel(jsonObject1.optString("mobileTel"));
                                        user.setName(jsonObject1.optString("name"));
                                        user.setPmi(jsonObject1.optString("pmi"));
                                        user.setIdNo(jsonObject1.optString("idNo"));
                                        user.setSecurityUserBaseinfoId(jsonObject1.optString("securityUserBaseinfoId"));
                                        user.setAreaId(jsonObject1.optString("areaId"));
                                        user.setPid(jsonObject1.optString("pid"));
                                        user.setAreaName(jsonObject1.optString("areaName"));
                                        user.setBirthday(jsonObject1.optString("birthday"));
                                        UserManager.getInstance().saveUser(getActivity(), user);
                                        Intent intent1 = new Intent(context, FamilyDoctorActivity.class);
                                        startActivity(intent1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (response.getResponseStatus()==0) {
                                showMessage(msg);
                            }
                        }
                    }));
        }
    }

    /**
     * Unbinding here nulls the view fields, which the banner and city callbacks check so a reply
     * arriving after the view is gone does nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same request as the patient tile but with "1" instead of "2"; the reply goes to
     * onMedicalUrlReceived.
     */
    private void checkDoctorStatus() {
        ApiClient.getApiService().medicaldiagnosisList("1",user.getIDCARDNUMBER(),user.getCELLPHONENUMBER(),user.getCITYCODE()).enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onMedicalUrlReceived));
    }

    /**
     * Like onMedicalUrlLoaded, but closes the dialog only on the success path. The request passes
     * "1" here versus "2" for the patient path.
     */
    final void onMedicalUrlReceived(boolean result, BaseResponse response, String msg) throws JSONException {
        if (result && response.getData() != null) {
            closeLoadingDialog();
            Intent intent = new Intent(context, MedicalActivity.class);
            MedicalBean medicalBean = (MedicalBean) response.getData();
            intent.putExtra("content", medicalBean.getUrl());
            startActivity(intent);
        } else {
            showMessage(msg);
        }
    }

    /**
     * Fetches advertisements with two fixed arguments and rebuilds the banner from them. A failed
     * result does nothing, a null response shows the no-data string, and a null list keeps the
     * current pages.
     */
    private void loadAdvertises() {
        showLoadingDialog();
        ApiClient.getApiService().getAdvertisements("0", "3")
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<AdvertiseBean>>>() {
                    @Override
                    public void onResult(boolean result, BaseResponse<List<AdvertiseBean>> response, String msg) {
                        closeLoadingDialog();
                        // A reply that arrives after onDestroyView finds the banner null and stops
                        // here, before any view is touched.
                        if (banner_home == null) {
                            return;
                        }
                        if (result) {
                            if (response == null) {
                                showMessage(context.getString(R.string.no_data));
                            } else {
                                List<AdvertiseBean> list = response.getData();
                                if (list != null) {
                                    // The list is refilled in place rather than replaced, because
                                    // setupBanner passes this same list to the banner.
                                    advertiseList.clear();
                                    advertiseList.addAll(list);
                                    setupBanner();
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * The banner height is 28% of the screen width, truncated: on a 1080-pixel-wide screen, 1080 ×
     * 0.28 = 302.4 gives 302 pixels. Each call rebuilds the pages from advertiseList, with one
     * BannerHolder per page.
     */
    private void setupBanner() {
        int height = (int) (ScreenUtil2.getScreenWidth(context) * 0.28);
        banner_home.getLayoutParams().height = height;
        banner_home.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerHolder();
                    }
                }, advertiseList)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(5000L);
        banner_home.setScrollDuration(1000);
    }

    /**
     * Reloading the user here picks up changes saved while another screen was showing, such as a
     * login or a new city. The page-start call pairs with the page-end call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = UserManager.getInstance().getUser(context);
        MobclickAgent.onPageStart("融行通智慧医疗界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通智慧医疗界面");
    }

    /**
     * EventBus delivers every posted String here; only "login" acts, reloading the user and, when
     * someone is now logged in, the city list.
     */
    @Subscribe
    public void getLogin(String event) {
        if ("login".equals(event)) {
            user = UserManager.getInstance().getUser(context);
            if (null != user) {
                loadCityCollection();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 城市选择
     */
    private void showCityPopup() {
        // A new popup is built on each tap, 70 dp wide and as tall as its list. A background
        // drawable is set so outside touches dismiss it, and it drops below the city selector
        // offset by 10 dp across and 30 pixels down.
        View contentView = View.inflate(context, R.layout.popup_window, null);
        cityListView = (ListView) contentView.findViewById(R.id.pop_list_view);
        final PopupWindow popupWindow = new PopupWindow(contentView, dpToPx(getContext(), 70), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(city_select, dpToPx(getContext(), 10), 30);
        // The adapter receives this popup together with the shared city list.
        cityCollectionAdapter = new CityCollectionAdapter(context, cityCollectionList, popupWindow);
        cityListView.setAdapter(cityCollectionAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a city copies its name, code and four status flags into the user and
                // saves it, so the overflow popup and later requests use the new city.
                chooseText.setText(cityCollectionList.get(position).getCITYNAME());
                popupWindow.dismiss();
                user.setCITYNAME(cityCollectionList.get(position).getCITYNAME());
                user.setCITYCODE(cityCollectionList.get(position).getCITYCODE());
                user.setZHYLSTATUS(cityCollectionList.get(position).getZHYLSTATUS());
                user.setYCZDSTATUS(cityCollectionList.get(position).getYCZDSTATUS());
                user.setJYSTATUS(cityCollectionList.get(position).getJYSTATUS());
                user.setJMJKSTATUS(cityCollectionList.get(position).getJMJKSTATUS());
                UserManager.getInstance().saveUser(getActivity(), user);
                // A flag of 0 hides its section and any other value shows it: ZHYL controls two
                // sections, while YCZD and JY control one each.
                if (cityCollectionList.get(position).getZHYLSTATUS() == 0){
                    zhyl.setVisibility(View.GONE);
                    ylbk.setVisibility(View.GONE);
                }else {
                    zhyl.setVisibility(View.VISIBLE);
                    ylbk.setVisibility(View.VISIBLE);
                }
                if (cityCollectionList.get(position).getYCZDSTATUS() == 0){
                    yczd.setVisibility(View.GONE);
                }else {
                    yczd.setVisibility(View.VISIBLE);
                }
                if (cityCollectionList.get(position).getJYSTATUS() == 0){
                    jy.setVisibility(View.GONE);
                }else{
                    jy.setVisibility(View.VISIBLE);
                }

                // The overflow button becomes INVISIBLE, which keeps its space, only when both
                // ZHYL and JMJK are 0; for example ZHYL 0 with JMJK 1 leaves it visible. The
                // single & evaluates both sides but gives the same result as &&.
                if (cityCollectionList.get(position).getZHYLSTATUS() == 0 & cityCollectionList.get(position).getJMJKSTATUS() == 0) {
                    iv_right.setVisibility(View.INVISIBLE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The popup is rebuilt on each call from the user's saved flags. ZHYL 0 hides the clinic
     * number, family members and appointment record items, JMJK 0 hides the health card item, and
     * the overflow button's visibility is recomputed by the same rule the city picker uses.
     */
    private void showMorePopup(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.medicalredords_self_maintenance_more_popupwindow, null);

        residentsHealthCardText = (TextView) contentView.findViewById(R.id.Residents_Health_Card);
        boundClinicNumberText = (TextView) contentView.findViewById(R.id.Bound_clinic_number);
        appointmentRecordText = (TextView) contentView.findViewById(R.id.Appointment_record);
        myFamilyMembersText = (TextView) contentView.findViewById(R.id.My_family_members);
        myFamilyDoctorText = (TextView) contentView.findViewById(R.id.My_family_doctor);
        myCollectionText = (TextView) contentView.findViewById(R.id.my_collection);
        myHealthNoticeText = (TextView) contentView.findViewById(R.id.My_health_notice);
        if (user.getZHYLSTATUS() == 0) {
            boundClinicNumberText.setVisibility(View.GONE);
            myFamilyMembersText.setVisibility(View.GONE);
            appointmentRecordText.setVisibility(View.GONE);
        }else{
            boundClinicNumberText.setVisibility(View.VISIBLE);
            myFamilyMembersText.setVisibility(View.VISIBLE);
            appointmentRecordText.setVisibility(View.VISIBLE);
        }
        if (user.getJYSTATUS()==0){
        }
        if (user.getJMJKSTATUS()==0){
            residentsHealthCardText.setVisibility(View.GONE);
        }else{
            residentsHealthCardText.setVisibility(View.VISIBLE);
        }
        if (user.getZHYLSTATUS() == 0 & user.getJMJKSTATUS() == 0) {
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
        }

        // Every item routes to this fragment's onClick, which decides what each id does.
        residentsHealthCardText.setOnClickListener(this);
        boundClinicNumberText.setOnClickListener(this);
        appointmentRecordText.setOnClickListener(this);
        myFamilyMembersText.setOnClickListener(this);
        myFamilyDoctorText.setOnClickListener(this);
        myCollectionText.setOnClickListener(this);
        myHealthNoticeText.setOnClickListener(this);
        morePopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupWindow.setOutsideTouchable(true);
        // A background drawable built from a null bitmap gives the popup a background, so outside
        // touches can dismiss it.
        morePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        morePopupWindow.showAsDropDown(v);
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before truncating so the result
     * rounds to nearest: 70 dp at density 3.0 gives 210.5, truncated to 210 pixels.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * A cached resident id opens the target at once. Otherwise the id is fetched and stored, and
     * the target opens once that lookup succeeds.
     */
    private void navigateAfterIdCheck(Context context, Class<? extends Activity> classz) {
        if (user.getId() != null) {
            Intent intent = new Intent(context, classz);
            startActivity(intent);
        } else {
            showLoadingDialog();
            // The lookup sends the id card number, the constant "android" and the city code. A
            // failed result opens SubmitInforActivity; a successful result with a status other
            // than 1 only closes the dialog.
            ApiClient.getApiService().verifyIdNoForUserInfo(user.getIDCARDNUMBER(), "android", user.getCITYCODE())
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean result, BaseResponse response, String msg) {
                            closeLoadingDialog();
                            if (result) {
                                if (response.getResponseStatus() == 1) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // optString returns an empty string when "id" is missing,
                                        // which is not null, so later taps skip this lookup and
                                        // open the target directly.
                                        user.setId(data.optString("id"));
                                        user.setUserId(data.optString("userId"));
                                        user.setCommConfigSexName(data.optString("commConfigSexName"));
                                        user.setCommConfigSexId(data.optString("commConfigSexId"));
                                        user.setCreateDate(data.optString("createDate"));
                                        user.setMobileTel(data.optString("mobileTel"));
                                        user.setName(data.optString("name"));
                                        user.setPmi(data.optString("pmi"));
                                        user.setIdNo(data.optString("idNo"));
                                        user.setSecurityUserBaseinfoId(data.optString("securityUserBaseinfoId"));
                                        user.setAreaName(data.optString("areaName"));
                                        user.setBirthday(data.optString("birthday"));
                                        UserManager.getInstance().saveUser(getActivity(), user);
                                        Log.e("保存下来的id", user.getId());
                                        Log.e("保存下来的userid", user.getUserId());
                                        Intent intent = new Intent(context, classz);
                                        startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Intent intent = new Intent(context, SubmitInforActivity.class);
                                startActivity(intent);
                            }
                        }
                    }));
        }
    }

    /**
     * Loads the cities available to the user; only response status 1 is handled, and any other
     * status or a failed result changes nothing.
     */
    public void loadCityCollection() {
        showLoadingDialog();
        ApiClient.getApiService().zhylCityCollection("").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean result, BaseResponse response, String msg) {
                closeLoadingDialog();
                // A reply after onDestroyView finds the bound views null and stops before touching
                // them or the list.
                if (chooseText == null) {
                    return;
                }
                if (result) {
                    int responseStatus = response.getResponseStatus();
                    switch (responseStatus) {
                        case 1:
                            try {
                                // The data is read as a JSON array and each element is mapped to a
                                // CityCollectionBean; the list is cleared first, so it holds
                                // exactly this reply's cities.
                                JSONArray jsonArray1 = new JSONArray(response.getData().toString());
                                cityCollectionList.clear();
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    CityCollectionBean cityCollection = JsonUtil.fromJson(jsonArray1.get(i).toString(), CityCollectionBean.class);
                                    cityCollectionList.add(cityCollection);
                                    cityCollectionAdapter = new CityCollectionAdapter(context, cityCollectionList, null);
                                }
                                // The first city becomes the displayed choice, and the same flag
                                // rules as the city picker decide which sections and whether the
                                // overflow button are visible.
                                chooseText.setText(cityCollectionList.get(0).getCITYNAME());

                                if (cityCollectionList.get(0).getZHYLSTATUS() == 0){
                                    zhyl.setVisibility(View.GONE);
                                    ylbk.setVisibility(View.GONE);
                                }else {
                                    zhyl.setVisibility(View.VISIBLE);
                                    ylbk.setVisibility(View.VISIBLE);
                                }
                                if (cityCollectionList.get(0).getJYSTATUS() == 0){
                                    jy.setVisibility(View.GONE);
                                }else{
                                    jy.setVisibility(View.VISIBLE);
                                }
                                if (cityCollectionList.get(0).getYCZDSTATUS() == 0){
                                    yczd.setVisibility(View.GONE);
                                }else{
                                    yczd.setVisibility(View.VISIBLE);
                                }

                                if (cityCollectionList.get(0).getZHYLSTATUS() == 0 & cityCollectionList.get(0).getJMJKSTATUS() == 0) {
                                    iv_right.setVisibility(View.INVISIBLE);
                                } else {
                                    iv_right.setVisibility(View.VISIBLE);
                                }
                                // Only the first city's code is written into the user and saved
                                // here; its name and status flags stay as they were until a city
                                // is picked from the popup.
                                user.setCITYCODE(cityCollectionList.get(0).getCITYCODE());
                                UserManager.getInstance().saveUser(getActivity(), user);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }

        }));
    }
}
