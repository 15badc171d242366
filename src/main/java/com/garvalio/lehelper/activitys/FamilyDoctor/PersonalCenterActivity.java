/*
 * Shows and edits a resident's personal profile: a header form with name, sex, area, phone, ID
 * card and tag chips sits above a list of service records. onCreate takes the ResidentInfoBean
 * passed in the "TAG_CLASS" extra and fills the form from it. It then asks the server whether the
 * logged-in user has a health card; if so, the card data overwrites the resident fields and a
 * detail call fills the tags and records. Edits flow back into residentInfo through the sex
 * listener, the area picker result and the text fields, and saveProfile posts them together with
 * the comma-joined tagIds. Camera and gallery results update headerImage and photoBean.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.PhsRecordsAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AreaListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetResidentDetailResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.PhsRecordsResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ResidentInfoBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UserTagListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.event.ResidentTagsEvent;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.LoginResidentBean;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose showLodingDialog, closeLodingDialog and stopProgressDialog bracket
 * the network calls below.
 */
public class PersonalCenterActivity extends BaseActivity {

    private TextView titleText;
    private TextView backView;
    private ListView listView;
    private Button saveButton;

    private PhsRecordsAdapter adapter;

    private View infoView;
    private ImageView headerImage;
    private EditText trueNameEdit;
    private LinearLayout trueNameLayout;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioGroup sexGroup;
    private LinearLayout sexLayout;
    private LinearLayout areaLayout;
    private TextView areaText;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private TextView editLabelText;
    private FlowLayout tagsFlowLayout;
    private TextView emptyTagText;
    private LinearLayout serviceLayout;
    private LinearLayout labelContainer;

    private LoginResidentBean loginResident = new LoginResidentBean();
    private User user;

    /**
     * Starts empty and is not assigned anywhere in this class; confirmSave opens its dialog only
     * while it is empty.
     */
    private String avatarUrl = "";
    /**
     * Backing list handed to PhsRecordsAdapter. It is changed in place and the adapter notified,
     * so the field must keep pointing at the same list object.
     */
    private ArrayList<PhsRecordsResult> phsRecords = new ArrayList<>();
    /**
     * Tags as last loaded by handleTagList; sent to the label editor as a Serializable extra.
     */
    private List<ResidentTagsBean> tagList = new ArrayList<>();
    /**
     * Tags currently shown as chips and joined into tagIds; filled from tagList or replaced by a
     * ResidentTagsEvent.
     */
    private List<ResidentTagsBean> selectedTags = new ArrayList<>();
    private List<ResidentTagsBean> tempTags = new ArrayList<>();
    /**
     * Comma-joined tag ids sent by saveProfile; stays null until refreshTagViews or onTagsSelected
     * sets it from a non-empty list.
     */
    private String tagIds;

    private ResidentInfoBean residentInfo; // 居民信息
    /**
     * Read from the "userInfo" preferences in onCreate, empty when absent.
     */
    private String userId;
    private SharedPreferences prefs;

    private String photoUrl = "";
    private MedicalRecordImgBean photoBean = null;
    private Bitmap photoBitmap;
    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult, because the
     * camera writes to this file instead of returning the image.
     */
    private String photoFilePath = "";
    private String photoDir = ""; // jz文件夹下存放图片
    /**
     * Timestamp pattern down to milliseconds, used to give each captured photo a distinct file
     * name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; the area
     * picker uses the literal 100.
     */
    private final int REQUEST_CAMERA = 9527, REQUEST_GALLERY = 9528;

    /**
     * Set by checkHealthCard; decides which header sections show and which fields still react to
     * touch.
     */
    private boolean hasHealthCard;// 是否有健康卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_activity_lay);
        user = UserManager.getInstance().getUser(this);

        // Every later method reads and writes this object, so the caller must supply it under
        // "TAG_CLASS".
        residentInfo = (ResidentInfoBean) getIntent().getSerializableExtra(
                "TAG_CLASS");
        // Without it the activity closes before any view setup, so no code below runs against a
        // null residentInfo.
        if (residentInfo == null) {
            ToastUtils.showShortToast(PersonalCenterActivity.this, "数据异常");
            finish();
            return;
        }

        // Captured photos go in a jz folder on external storage; mkdirs creates it and any missing
        // parents on first use.
        photoDir = Environment.getExternalStorageDirectory() + "/jz";
        File path = new File(photoDir);
        if (!path.exists()) {
            path.mkdirs();
        }
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        // Order matters: listView must exist before the header is added, the header goes in before
        // setAdapter (older ListView versions reject headers added afterwards), and the header
        // views must exist before fillUserInfo and bindListeners use them.
        initViews();
        initHeaderView();
        initAdapter();
        fillUserInfo();
        bindListeners();
        // Runs last so that the network result can overwrite what fillUserInfo put into the form.
        checkHealthCard(residentInfo.idCard);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. A denied first permission shows a toast pointing to the
        // system settings, and nothing else changes.
        switch (requestCode){
            case 1:
                boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    ToastUtils.showShortToast(PersonalCenterActivity.this, "请到手机设置界面-开启应用拍照权限");
                }
                break;
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("个人信息");
        backView = (TextView) findViewById(R.id.tv_back);
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * Inflates the profile form once, guarded by infoView, and attaches it as the list header so
     * it scrolls together with the service records.
     */
    private void initHeaderView() {
        if (infoView == null) {
            infoView = LayoutInflater.from(this).inflate(
                    R.layout.personal_center_activity_info_lay, null);
            headerImage = (ImageView) infoView.findViewById(R.id.userHeader);
            trueNameEdit = (EditText) infoView.findViewById(R.id.trueNameTv);
            trueNameLayout = (LinearLayout) infoView.findViewById(R.id.trueNameLay);
            maleRadio = (RadioButton) infoView.findViewById(R.id.RBSexman);
            femaleRadio = (RadioButton) infoView.findViewById(R.id.RBSexwomen);
            sexGroup = (RadioGroup) infoView.findViewById(R.id.RGsex);
            sexLayout = (LinearLayout) infoView.findViewById(R.id.RGsex_lay);
            areaLayout = (LinearLayout) infoView.findViewById(R.id.areaView);
            areaText = (TextView) infoView.findViewById(R.id.areaTv);
            idCardEdit = (EditText) infoView.findViewById(R.id.idCardEt);
            phoneEdit = (EditText) infoView.findViewById(R.id.phoneNumTv);
            labelContainer = (LinearLayout) infoView.findViewById(R.id.lable_Container);
            editLabelText = (TextView) infoView.findViewById(R.id.editlabelTv);
            tagsFlowLayout = (FlowLayout) infoView.findViewById(R.id.id_flowlayout);
            // 默认标签
            emptyTagText = (TextView) infoView.findViewById(R.id.show_flowlayout_tv);
            // 服务信息
            serviceLayout = (LinearLayout) infoView.findViewById(R.id.serviceContainer);
            listView.addHeaderView(infoView);
        }
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        // One shared click listener dispatches on view id. tv_right is looked up directly because
        // no field holds it.
        backView.setOnClickListener(clickListener);
        findViewById(R.id.tv_right).setOnClickListener(clickListener);
        headerImage.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        sexGroup.setOnCheckedChangeListener(sexCheckListener);
        editLabelText.setOnClickListener(clickListener);
    }

    /**
     * 查询是否有健康卡
     */
    private void checkHealthCard(String cardNo) {
        // Queries by the logged-in user's ID number and city code. The callback acts only when the
        // payload's flag is "0". A JSON or parse error is printed and leaves the form as
        // fillUserInfo set it.
        ApiClient.getApiService().dwellerIsExistHealthCard(user.getIdNo(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                if (!StringUtils.isEmpty(data.getData().toString())) {
                    try {
                        JSONObject jobj = new JSONObject(data.getData().toString());
                        if ("0".equals(jobj.getString("flag"))) {
                            IsExistHealthCardResult healthBean = JsonUtil.fromJson(data.getData().toString(), IsExistHealthCardResult.class);
                            hasHealthCard = healthBean.data.isExistHealthCard;
                            // With a card, its birthday, hospital code and name, resident name and
                            // sex replace the resident's values and are shown. The name field
                            // stays focusable while the sex radios and the area row stop reacting
                            // to clicks. loadResidentDetail then loads tags and records.
                            if (hasHealthCard) {
                                HealthCardBean healthOrg = healthBean.data.healthCard;
                                residentInfo.birthday = healthOrg.birthDay;
                                residentInfo.hspId = healthOrg.hspConfigCode;
                                residentInfo.hspName = healthOrg.hspConfigName;
                                residentInfo.name = healthOrg.name;
                                residentInfo.sex = healthOrg.sex;
                                trueNameEdit.setText(residentInfo.name);
                                areaText.setText(residentInfo.hspName);
                                // Any sex other than the male value checks the female button.
                                if (residentInfo.sex.equals("男")) {
                                    maleRadio.setChecked(hasHealthCard ? true : false);
                                } else {
                                    femaleRadio.setChecked(hasHealthCard? true : false);
                                }
                                labelContainer.setVisibility(View.VISIBLE);
                                serviceLayout.setVisibility(View.VISIBLE);
                                trueNameEdit.setFocusable(hasHealthCard ? true : false);
                                maleRadio.setClickable(!hasHealthCard ? true : false);
                                femaleRadio.setClickable(!hasHealthCard ? true : false);
                                areaLayout.setClickable(!hasHealthCard ? true : false);
                                loadResidentDetail();
                            } else {
                                // Without a card, the loading dialog stops and the tag and service
                                // sections are hidden. Name, sex and area all stop reacting to
                                // touch, and a toast explains why.
                                stopProgressDialog();
                                labelContainer.setVisibility(View.GONE);
                                serviceLayout.setVisibility(View.GONE);
                                trueNameEdit.setFocusable(hasHealthCard ? true : false);
                                maleRadio.setClickable(hasHealthCard ? true : false);
                                femaleRadio.setClickable(hasHealthCard? true : false);
                                areaLayout.setClickable(hasHealthCard? true : false);
                                ToastUtils.showShortToast(PersonalCenterActivity.this, "您暂时没有建档，请联系社区进行建档！");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

    }

    /**
     * 封装用户信息
     */
    private void buildUserParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobileTel", residentInfo.phoneNo);
    }

    private void initAdapter() {
        // The adapter is built on phsRecords itself, so a later clear, addAll and
        // notifyDataSetChanged update the rows.
        adapter = new PhsRecordsAdapter(getApplicationContext(), phsRecords);
        listView.setAdapter(adapter);
    }

    private void fillUserInfo() {
        trueNameEdit.setText(residentInfo.name);
        areaText.setText(residentInfo.hspName);
        phoneEdit.setText(residentInfo.phoneNo);
        // A non-empty ID card is shown and locked against editing; an empty one leaves the field
        // open for input.
        if (TextUtils.isEmpty(residentInfo.idCard)) {
            idCardEdit.setText("");
        } else {
            idCardEdit.setText(residentInfo.idCard);
            idCardEdit.setEnabled(false);
        }
        // Any other sex value, including null, is rewritten to the female value so
        // residentInfo.sex matches the checked button.
        if ("男".equals(residentInfo.sex)) {
            maleRadio.setChecked(true);
        } else {
            residentInfo.sex = "女";
            femaleRadio.setChecked(true);
        }
    }

    private void loadUserTags() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("verbId", "findUserTagList");
        parmas.put("residentId", userId);
        // Fetches tags by the user's pid and city code. A successful, non-empty reply with flag
        // "0" goes to handleTagList, and loadPushList follows whenever the reply was successful
        // and non-empty, even if parsing failed.
        ApiClient.getApiService().dwellerFindUserTagList(user.getPid(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                if (success && !StringUtils.isEmpty(data.getData().toString())) {
                    try {
                        JSONObject jobj = new JSONObject(data.getData().toString());
                        if ("0".equals(jobj.getString("flag"))) {
                            UserTagListResult s = JsonUtil.fromJson(data.getData().toString(), UserTagListResult.class);
                            handleTagList(s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadPushList();
                }
            }
        }));
    }

    /**
     * 处理标签信息
     */
    private void handleTagList(UserTagListResult s) {
        // An empty list only shows a toast and keeps the previous tagList and chips.
        if (ListUtils.isEmpty(s.data)) {
            ToastUtils.showShortToast(getApplicationContext(),
                    "暂时没有标签信息");
        } else {
            tagList.clear();
            tagList.addAll(s.data);
            refreshTagViews();
        }
    }

    /**
     * 动态添加标签页面
     */
    private void refreshTagViews() {
        // Copies every loaded tag into selectedTags so that the server list becomes the current
        // selection before chips are drawn.
        selectedTags.clear();
        tempTags.clear();
        for (int i = 0; i < tagList.size(); i++) {
            selectedTags.add(tagList.get(i));
        }
        if (ListUtils.isEmpty(selectedTags)) {
            emptyTagText.setVisibility(View.VISIBLE);
        } else {
            emptyTagText.setVisibility(View.GONE);
            // Each tag becomes a TextView inflated from label_show_tv, using the flow layout for
            // layout params but attached separately by addView.
            int len = selectedTags.size();
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            for (int i = 0; i < len; i++) {
                TextView tv = (TextView) inflater.inflate(
                        R.layout.label_show_tv, tagsFlowLayout, false);
                tv.setText(selectedTags.get(i).tagName);
                tagsFlowLayout.addView(tv);
            }
            tagIds = joinTagIds(selectedTags);
        }
    }


    /**
     * 拼接标签
     */

    private String joinTagIds(List<ResidentTagsBean> tempList) {
        // Returns null with a toast for an empty list. Otherwise it appends each tagId plus a
        // comma and cuts the last comma: ids 3 and 7 give "3,7," and then "3,7"; a single id 5
        // gives "5".
        String finalId = null;
        if (ListUtils.isEmpty(tempList)) {
            ToastUtils.showShortToast(getApplicationContext(),
                    "标签id集合异常");
        } else {
            StringBuilder builder = new StringBuilder();
            int len = tempList.size();
            for (int i = 0; i < len; i++) {
                builder.append(tempList.get(i).tagId + ",");
            }
            String tagIdStr = builder.substring(0, builder.length() - 1);
            finalId = tagIdStr;
        }
        return finalId;
    }

    /**
     * EventBus subscriber for a new tag selection. It replaces selectedTags with the event's tags,
     * rebuilds the chips from scratch and recomputes tagIds. An empty selection shows the
     * placeholder and leaves tagIds at its previous value.
     */
    @Subscribe
    public void onTagsSelected(ResidentTagsEvent event) {
        selectedTags.clear();
        tagsFlowLayout.removeAllViews();
        selectedTags.addAll(event.tags);
        if (ListUtils.isEmpty(selectedTags)) {
            emptyTagText.setVisibility(View.VISIBLE);
        } else {
            emptyTagText.setVisibility(View.GONE);
            int len = selectedTags.size();
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            for (int i = 0; i < len; i++) {
                TextView tv = (TextView) inflater.inflate(
                        R.layout.label_show_tv, tagsFlowLayout, false);
                tv.setText(selectedTags.get(i).tagName);
                tagsFlowLayout.addView(tv);
            }
            tagIds = joinTagIds(selectedTags);
        }
    }

    private void loadPushList() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("verbId", "findPushList");
        parmas.put("userId", userId);
    }

    /**
     * 查询个人信息
     */
    private void loadResidentDetail() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("verbId", "getResidentDetail");
        // Fetches the resident detail by pid and city code. Only a payload with flag "0" reaches
        // showResidentDetail, and parse errors are printed.
        ApiClient.getApiService().DwellerGetResidentDetail(user.getPid(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                if (!StringUtils.isEmpty(data.getData().toString())) {
                    try {
                        JSONObject jobj = new JSONObject(data.getData().toString());
                        if ("0".equals(jobj.getString("flag"))) {
                            GetResidentDetailResult s = JsonUtil.fromJson(data.getData().toString(), GetResidentDetailResult.class);
                            showResidentDetail(s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * 显示个人的详细信息
     */
    private void showResidentDetail(GetResidentDetailResult result) {
        // Here residentTags are plain strings set directly as chip text, not ResidentTagsBean
        // objects. The chips are removed first so repeated calls do not stack them.
        tagsFlowLayout.removeAllViews();
        if (ListUtils.isEmpty(result.data.residentTags)) {
            emptyTagText.setVisibility(View.VISIBLE);
        } else {
            emptyTagText.setVisibility(View.GONE);
            int len = result.data.residentTags.size();
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            for (int i = 0; i < len; i++) {
                TextView tv = (TextView) inflater.inflate(
                        R.layout.label_show_tv, tagsFlowLayout, false);
                tv.setText(result.data.residentTags.get(i));
                tagsFlowLayout.addView(tv);
            }
        }
        // The record list is cleared and refilled whether or not the resident has tags.
        phsRecords.clear();
        // The adapter is told to redraw after the new records are added.
        if (!ListUtils.isEmpty(result.data.phsRecords)) {
            Log.e("00000000000000", result.data.phsRecords.toString());
            phsRecords.addAll(result.data.phsRecords);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹窗确认后保存信息
     */
    private void confirmSave() {
        // Copies the form into residentInfo, with the ID card's letters lower-cased, before asking
        // for confirmation.
        residentInfo.name = trueNameEdit.getText().toString();
        residentInfo.idCard = idCardEdit.getText().toString().toLowerCase();
        residentInfo.phoneNo = phoneEdit.getText().toString();
        // The confirmation dialog opens only when the trimmed phone number is non-empty and
        // avatarUrl is empty. Otherwise tapping save gives no feedback at all.
        if (phoneEdit.getText().toString().trim() != null && phoneEdit.getText().toString().trim().length() != 0 && TextUtils.isEmpty(avatarUrl)) {
            new DeleteDialog(this, "确定要保存吗？",
                    new ItemClickListener() {

                        @Override
                        public void onItemClick(View view, Object data) {
                            // Only a click on the view with id dialog_submit starts saveProfile.
                            if (view.getId() == R.id.dialog_submit) {
                                saveProfile();
                            }
                        }
                    }).show();
        }

    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_right:  //保存
                    confirmSave();
                    break;
                // The area picker reports back through onActivityResult with request code 100 and
                // an AreaListBean.
                case R.id.areaView: {
                    Intent intent = new Intent(PersonalCenterActivity.this,
                            Common_AreaSelect_Activity.class);
                    startActivityForResult(intent, 100);
                    break;
                }
                case R.id.editlabelTv:
                    // Sends the current server tagList as a Serializable extra. onTagsSelected is
                    // the method here that accepts a new tag selection.
                    Intent intent = new Intent(PersonalCenterActivity.this,
                            ManageEditLabelActivity.class);
                    intent.putExtra("TAG_LIST", (Serializable) tagList);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 性别选择
     */
    private RadioGroup.OnCheckedChangeListener sexCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Keeps residentInfo.sex in step with the radios. This includes setChecked calls made
            // after bindListeners, such as those in the health-card result.
            switch (checkedId) {
                case R.id.RBSexman:
                    residentInfo.sex = "男";
                    break;
                case R.id.RBSexwomen:
                    residentInfo.sex = "女";
                    break;
            }
        }
    };

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file from the current timestamp and gets a content Uri through FileProvider7.
        // Passing it as EXTRA_OUTPUT makes the camera app write the full-size image there, and
        // onActivityResult reads it back through photoFilePath.
        photoFilePath = photoDir + "/"
                + dateFormat.format(new Date())
                + ".jpg";
        Uri outputFileUri = com.zhy.base.fileprovider.FileProvider7.getUriForFile(PersonalCenterActivity.this, new File(photoFilePath));
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void PopuWindow() {
    }

    /**
     * 保存信息
     */
    private void saveProfile() {
        // Re-reads the form because this runs later, from the dialog callback. tagIds may still be
        // null if no tags were ever shown or selected.
        residentInfo.name = trueNameEdit.getText().toString();
        residentInfo.idCard = idCardEdit.getText().toString().toLowerCase();
        residentInfo.phoneNo = phoneEdit.getText().toString();
        showLodingDialog();
        ApiClient.getApiService().dwellerUpdatesecurityBaseinfo(user.getUserId(), residentInfo.name, residentInfo.idCard,
                residentInfo.sex, residentInfo.hspId, residentInfo.phoneNo, tagIds, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                        // The loading dialog closes before any branch. Failure or empty data shows
                        // the callback's message. Flag "0" shows a toast and finishes, which sets
                        // RESULT_OK. Any other flag shows the server's err text, or empty text
                        // when that field is absent.
                        closeLodingDialog();
                        if (!success || StringUtils.isEmpty(data.getData().toString())) {
                            ToastUtils.showShortToast(PersonalCenterActivity.this, emsg);
                            return;
                        }
                        JSONObject jobj = new JSONObject(data.getData().toString());
                        if ("0".equals(jobj.getString("flag"))) {
                            ToastUtils.showShortToast(PersonalCenterActivity.this, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(PersonalCenterActivity.this, jobj.optString("err"));
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Decodes the camera file at reduced size through decodeSampledBitmap and
                    // keeps both path and bitmap in photoBean for display.
                    photoBitmap = decodeSampledBitmap(photoFilePath, true);
                    photoBean = new MedicalRecordImgBean();
                    photoBean.setFilePath(photoFilePath);
                    photoBean.setBitmap(photoBitmap);
                    headerImage.setImageBitmap(photoBitmap);
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    // 解析返回数据
                    AreaListBean area = (AreaListBean) data.getSerializableExtra(
                            "TAG_CLASS");
                    // The picker's AreaListBean replaces the resident's hospital code and name;
                    // saveProfile sends the code.
                    residentInfo.hspId = area.hspConfigCode;
                    residentInfo.hspName = area.hspConfigName;
                    areaText.setText(residentInfo.hspName);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    Uri protraitUriOrg = data.getData();
                    Log.e("TAG", "uri=====" + protraitUriOrg);
                Log.e("TAG", "getImagePath=====" + getImagePath(protraitUriOrg));
                ContentResolver resolver = getContentResolver();
                String path = null;
                try {
                    Uri uri = data.getData();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at one eighth of each dimension, 1/64 of the pixels, in RGB_565 at
                    // two bytes per pixel: a 4000x3000 image becomes 500x375.
                    options.inSampleSize = 8;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    InputStream imageStream = getContentResolver().openInputStream(uri);
                    Bitmap bitmapab;
                    try {
                        bitmapab = BitmapFactory.decodeStream(imageStream, null, options);
                    } finally {
                        if (imageStream != null) {
                            imageStream.close();
                        }
                    }
                    // Turns a file Uri into a MediaStore content Uri when possible, so the DATA
                    // column below can yield a file path.
                    Uri uris = getImageUriFromIntent(this,data);
                    String[] pro = {MediaStore.Images.Media.DATA};
                    //好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = getContentResolver().query(uris, pro, null, null, null);
                    // With no cursor, the path from getImagePath is used and that file is decoded
                    // at full size if it exists. The method then returns.
                    if (cursor == null) {
                        if (new File(getImagePath(protraitUriOrg)).exists()) {
                             Bitmap tbitmap = BitmapFactory.decodeFile(getImagePath(protraitUriOrg));
                            photoBean = new MedicalRecordImgBean();
                            photoBean.setFilePath(getImagePath(protraitUriOrg));
                            photoBean.setBitmap(tbitmap);
                            headerImage.setImageBitmap(tbitmap);
                        }
                        return;
                    }
                    //获得用户选择的图片的索引值
                    try {
                        // The first row's DATA column gives the path stored in photoBean, together
                        // with the bitmap sampled down by eight above.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            path = cursor.getString(columnIndex);
                            Log.e("TAG", "path=====" + path);
                            Log.e("TAG", "bitmap=====" + bitmapab);
                            photoBean = new MedicalRecordImgBean();
                            photoBean.setFilePath(path);
                            photoBean.setBitmap(bitmapab);
                            headerImage.setImageBitmap(bitmapab);
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Log.e("TAG-->Error", e.toString());
                }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取得URI
     */
    public static Uri getImageUriFromIntent(Context ctx, Intent data) {
        Uri originalUri = data.getData();
        String type = data.getType();
        if (originalUri.getScheme().equals("file")) {
            String path = originalUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = ctx.getContentResolver();
                StringBuffer buff = new StringBuffer();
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
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index == 0) {
                    return originalUri;
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        Uri uri = uri_temp;
                        Log.i("urishi", uri.toString());
                        return uri;
                    }
                }
            }
        }
        return originalUri;
    }

    /**
     * 根据uri获取图片路径
     */
    private String getImagePath(Uri uri) {
        // Reads the DATA column of the first row for the given Uri. When the resolver returns no
        // cursor, it falls back to the Uri's own path, which for a file Uri is the file path.
        String imgUrl = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        //好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            //按我个人理解 这个是获得用户选择的图片的索引值
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            //最后根据索引值获取图片路径
            imgUrl = cursor.getString(column_index);
            cursor.close();
            Log.e("TAG", "返回imgUrl===" + imgUrl);
        } else {
            Log.e("TAG", "返回uri.getPath()===" + uri.getPath());
            imgUrl = uri.getPath();
        }
        return imgUrl;
    }



    private Bitmap decodeSampledBitmap(String pathName,
                                       boolean isCompress) {
        // The first decode pass reads only the dimensions. With compression, the sample size is
        // the shorter side divided by 100 and truncated: 3000x4000 gives 30, which the decoder
        // rounds down to the power of two 16, about 187x250. A square image takes neither branch
        // and stays at 1, and sides under 100 give 0, which is raised to 1.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        int inSampleSize = 1;
        if (isCompress) {
            int compression = 100; // 压缩比例
            int bitmapWidth = opts.outWidth;
            int bitmapHeight = opts.outHeight;
            if (bitmapWidth > bitmapHeight) {
                inSampleSize = (int) (bitmapHeight / (float) compression);
            } else if (bitmapWidth < bitmapHeight) {
                inSampleSize = (int) (bitmapWidth / (float) compression);
            }
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, opts);
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK to the caller: after a save, from tv_back, and from the
        // missing-extra exit in onCreate.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's EventBus subscription when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
