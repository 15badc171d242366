/*
 * Runs a form for adding or editing one family member, shown as a header view above a list of
 * health-service records. The member arrives as the "TAG_CLASS" intent extra; without it a fresh
 * FamilyMemberBean is created and the form works in add mode. Typing an ID number asks the server
 * for a health card and, when one exists, fills the name, sex and community from it. Saving reads
 * the form back into member, validates it, optionally uploads a newly picked photo, then calls add
 * or modify, which both end in saveCallback. The relation comes from a popup, the community from
 * an area-select screen (request 100), and tags from a label editor that answers through a
 * ResidentTagsEvent.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.LabelAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.PhsRecordsAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.RelationChoiceAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.event.ResidentTagsEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AreaListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetResidentDetailResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.PhsRecordsResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UserTagListResult;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upload.AskImageUploadTask;
import com.garvalio.lehelper.util.upload.ResultCallback;
import com.garvalio.lehelper.util.upload.UploadResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberOperateActivity extends BaseActivity {
    /**
     * Request code for a picked contact; onActivityResult copies the contact's name and phone
     * numbers into the form when a result arrives with it.
     */
    private static final int REQUEST_CONTACT = 888;
    private RelationChoiceAdapter relationAdapter;
    private PopupWindow relationPopup;
    private LabelAdapter memberListAdapter;

    /**
     * Read once in onCreate from the "userInfo" preferences; userId is an empty string when
     * nothing is stored.
     */
    private SharedPreferences userPrefs;
    private String userId;
    /**
     * Comma-joined ids of the tags currently set, sent with both add and modify; it stays null
     * until refreshTagViews or a tag event assigns it.
     */
    private String tagIds;
    private TextView backTv;
    private TextView titleTv;
    private TextView rightTv;
    private ListView listView;
    private View infoHeaderView;

    private ImageView userHeaderImg;
    private EditText trueNameEt;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioGroup sexGroup;
    private LinearLayout areaLayout;
    private TextView areaTv;
    private EditText phoneEt;
    private TextView relationTv;
    private EditText idCardEt;
    private FlowLayout labelFlowLayout;
    private TextView editLabelTv;
    private LinearLayout serviceContainer;
    private LinearLayout labelContainer;
    private TextView emptyLabelTv;
    private LinearLayout idLinearLayout;

    /**
     * The form's working state: listeners and activity results write the sex, area and head URL
     * here, and saveMember reads the rest from the views just before validating.
     */
    private FamilyMemberBean member;

    private PhsRecordsAdapter phsRecordsAdapter;
    /**
     * The same list instance is handed to PhsRecordsAdapter, so clearing or refilling it and
     * calling notifyDataSetChanged refreshes the list below the header.
     */
    private ArrayList<PhsRecordsResult> phsRecords = new ArrayList<>();

    /**
     * Set by fillForm from whether an intent member was given; it decides between modifyMember and
     * addMember after validation.
     */
    private boolean isExistingMember = false;
    private boolean isSubmitting;
    private boolean isLoaded = false;

    /**
     * Shared by the relation adapter and the popup's item click, so a clicked position indexes the
     * same names the user saw.
     */
    private ArrayList<String> relationNames = new ArrayList<>();
    /**
     * Empty means no new photo; a non-empty path after cropping makes saveMember go through
     * saveEdit, which uploads it first.
     */
    private String photoPath = "";
    private boolean areaChanged = false;

    /**
     * allTags is the full list handed to the label editor; refreshTagViews splits it by isSetting,
     * "1" into settingTags and "0" into unsettingTags, and any other value lands in neither.
     */
    private List<ResidentTagsBean> allTags = new ArrayList<>();
    private List<ResidentTagsBean> settingTags = new ArrayList<>();
    private List<ResidentTagsBean> unsettingTags = new ArrayList<>();

    /**
     * Keeps member.sex in step with the radio group; since both radios are made unclickable, it
     * fires mainly when checkIdCardExists checks a radio from a health card.
     */
    private final RadioGroup.OnCheckedChangeListener sexChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.RBSexman) {
                member.sex = "男";
                if (!CommonUtils.isNotBlank(member.headUrl)) {
                }
            } else if (checkedId == R.id.RBSexwomen) {
                member.sex = "女";
            }
        }
    };

    /**
     * One listener for the back, save, relation, community, photo and edit-label views, dispatched
     * by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_right:  //保存
                    saveMember();
                    break;
                case R.id.relationTv:  //家人关系
                    showRelationDialog();
                    break;
                case R.id.areaView:  //所在社区
                    // Request code 100 is matched in onActivityResult, which takes the chosen
                    // community's code and name from the "TAG_CLASS" extra.
                    Intent intent = new Intent(FamilyMemberOperateActivity.this, Common_AreaSelect_Activity.class);
                    intent.putExtra("tag_number", 1);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.userHeader:  //头像: one picture, cropped square (the result comes back as 203)
                    ImagePicker.getInstance().init(FamilyMemberOperateActivity.this, true, 360);
                    new PhotoPickDialog(FamilyMemberOperateActivity.this).show();
                    break;
                case R.id.editlabelTv:   //编辑标签
                    // The whole tag list is passed as a Serializable extra; the edited selection
                    // does not come back as an activity result but as a ResidentTagsEvent to
                    // onResidentTagsEvent.
                    Intent lableIntent = new Intent(FamilyMemberOperateActivity.this, ManageEditLabelActivity.class);
                    lableIntent.putExtra("TAG_LIST", (Serializable) allTags);
                    startActivity(lableIntent);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters: the header must be inflated before fillForm writes into its
        // fields, and bindListeners runs after fillForm so the ID text set there does not trigger
        // a card lookup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_operate_activity_lay);

        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = userPrefs.getString("userId", "");

        // Null here means add mode; fillForm then builds an empty member with default values.
        member = (FamilyMemberBean) getIntent().getSerializableExtra("TAG_CLASS");

        initViews();
        initHeaderView();
        initAdapter();

        fillForm();

        bindListeners();

        // Name and sex cannot be edited by hand; they change only through setText/setChecked from
        // the card lookup or a picked contact.
        trueNameEt.setFocusable(false);
        maleRadio.setClickable(false);
        femaleRadio.setClickable(false);
        initData();
    }

    private void initViews() {
        backTv = (TextView) findViewById(R.id.tv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("家庭成员");
        rightTv = (TextView) findViewById(R.id.tv_right);
        listView = (ListView) findViewById(R.id.listView);
    }


    /**
     * The null check makes the header fields get looked up only once; removing the header before
     * adding it keeps the list from holding it twice, and it is added before initAdapter sets the
     * adapter.
     */
    private void initHeaderView() {
        if (infoHeaderView == null) {
            infoHeaderView = LayoutInflater.from(this).inflate(R.layout.family_member_operate_info_activity_lay, null);
            idLinearLayout = (LinearLayout) infoHeaderView.findViewById(R.id.id_linearLayout);
            relationTv = (TextView) infoHeaderView.findViewById(R.id.relationTv);
            userHeaderImg = (ImageView) infoHeaderView.findViewById(R.id.userHeader);
            idCardEt = (EditText) infoHeaderView.findViewById(R.id.idCardEt);
            trueNameEt = (EditText) infoHeaderView.findViewById(R.id.trueNameTv);
            maleRadio = (RadioButton) infoHeaderView.findViewById(R.id.RBSexman);
            femaleRadio = (RadioButton) infoHeaderView.findViewById(R.id.RBSexwomen);
            sexGroup = (RadioGroup) infoHeaderView.findViewById(R.id.RGsex);
            areaLayout = (LinearLayout) infoHeaderView.findViewById(R.id.areaView);
            areaTv = (TextView) infoHeaderView.findViewById(R.id.areaTv);
            phoneEt = (EditText) infoHeaderView.findViewById(R.id.phoneNumEt);
            labelContainer = (LinearLayout) infoHeaderView.findViewById(R.id.lable_Container);
            editLabelTv = (TextView) infoHeaderView.findViewById(R.id.editlabelTv);
            labelFlowLayout = (FlowLayout) infoHeaderView.findViewById(R.id.id_flowlayout);
            emptyLabelTv = (TextView) infoHeaderView.findViewById(R.id.show_flowlayout_tv);
            serviceContainer = (LinearLayout) infoHeaderView.findViewById(R.id.serviceContainer);
            listView.removeHeaderView(infoHeaderView);
            listView.addHeaderView(infoHeaderView);
        }
        maleRadio.setClickable(false);
        femaleRadio.setClickable(false);
    }

    private void bindListeners() {
        backTv.setOnClickListener(clickListener);
        rightTv.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        userHeaderImg.setOnClickListener(clickListener);
        sexGroup.setOnCheckedChangeListener(sexChangeListener);
        relationTv.setOnClickListener(clickListener);
        editLabelTv.setOnClickListener(clickListener);
        ImagePicker.getInstance().init(this, true, 360);

        // afterTextChanged fires on every edit, so each change to the ID text sends a new card
        // lookup with the trimmed value.
        idCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIdCardExists(s.toString().trim());
            }
        });
    }

    /**
     * The lookup goes out with the ID number and the current user's city code; the response body
     * is parsed as IsExistHealthCardResult, and any parse or field failure is printed and
     * otherwise ignored, leaving the form unchanged.
     */
    private void checkIdCardExists(String idCardNum) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("verbId", "isExistHealthCard");
        reqMap.put("idNo", idCardNum);
        User user = UserManager.getInstance().getUser(this);
        ApiClient.getApiService().dwellerIsExistHealthCard(idCardNum, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) {
                if (success && !StringUtils.isEmpty(data.getData().toString())) {
                    try {
                        IsExistHealthCardResult healthBean = JsonUtil.fromJson(data.getData().toString(), IsExistHealthCardResult.class);
                        // Name and sex are read-only here: with a card they, and the community,
                        // come from the card of the ID number typed in.
                        if ("0".equals(healthBean.flag) && healthBean.data.isExistHealthCard) {
                            HealthCardBean card = healthBean.data.healthCard;
                            trueNameEt.setText(card.name);
                            // Any card sex other than "女" (female) checks the male radio, and the
                            // group listener then writes the matching value into member.sex.
                            if ("女".equals(card.sex)) {
                                femaleRadio.setChecked(true);
                            } else {
                                maleRadio.setChecked(true);
                            }
                            // The card's community replaces the member's, which also satisfies the
                            // areaId check in saveMember without opening the area screen.
                            member.areaId = card.hspConfigCode;
                            member.areaName = card.hspConfigName;
                            areaTv.setText(member.areaName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    private void initData() {
    }

    /**
     * Rebuilds the tag row from plain tag strings, showing the empty-label text when there are
     * none; the records list is replaced only in the branch where tags exist.
     */
    private void showResidentDetail(GetResidentDetailResult result) {
        labelFlowLayout.removeAllViews();
        if (ListUtils.isEmpty(result.data.residentTags)) {
            emptyLabelTv.setVisibility(View.VISIBLE);
        } else {
            emptyLabelTv.setVisibility(View.GONE);
            LayoutInflater mInflater = LayoutInflater.from(this);
            for (int i = 0; i < result.data.residentTags.size(); i++) {
                TextView tv = (TextView) mInflater.inflate(R.layout.label_show_tv, labelFlowLayout, false);
                tv.setText(result.data.residentTags.get(i));
                labelFlowLayout.addView(tv);
            }
            phsRecords.clear();
            if (!ListUtils.isEmpty(result.data.phsRecords)) {
                phsRecords.addAll(result.data.phsRecords);
                phsRecordsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void querySecurityBaseInfo(String userId) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("verbId", "querysecurityBaseinfo");
        reqMap.put("residentId", this.userId);
    }

    /**
     * An empty tag list only shows a toast and keeps allTags as it was; otherwise allTags is
     * replaced and the tag row is redrawn.
     */
    private void handleTagList(UserTagListResult result) {
        if (ListUtils.isEmpty(result.data)) {
            ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "暂时没有标签信息");
        } else {
            allTags.clear();
            allTags.addAll(result.data);
            refreshTagViews();
        }
    }

    /**
     * For example, tags A and B with isSetting "1" and C with "0" draw A and B and set tagIds to
     * their two ids; with no "1" tags the empty-label text shows and tagIds keeps its earlier
     * value.
     */
    private void refreshTagViews() {
        settingTags.clear();
        unsettingTags.clear();
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).isSetting.equals("1")) {
                settingTags.add(allTags.get(i));
            } else if (allTags.get(i).isSetting.equals("0")) {
                unsettingTags.add(allTags.get(i));
            }
        }
        if (ListUtils.isEmpty(settingTags)) {
            emptyLabelTv.setVisibility(View.VISIBLE);
        } else {
            emptyLabelTv.setVisibility(View.GONE);
            LayoutInflater mInflater = LayoutInflater.from(this);
            for (int i = 0; i < settingTags.size(); i++) {
                TextView tv = (TextView) mInflater.inflate(R.layout.label_show_tv, labelFlowLayout, false);
                tv.setText(settingTags.get(i).tagName);
                labelFlowLayout.addView(tv);
            }
            tagIds = joinTagIds(settingTags);
        }
    }

    /**
     * Appends each id followed by a comma and then drops the last character: ids 3, 7 and 12 give
     * "3,7,12". An empty or null list shows a toast and returns null.
     */
    private String joinTagIds(List<ResidentTagsBean> tags) {
        String tagId = null;
        if (ListUtils.isEmpty(tags)) {
            tagId = null;
            ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "标签id集合异常");
        } else {
            StringBuilder strB = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                strB.append(tags.get(i).tagId + ",");
            }
            tagId = strB.substring(0, strB.length() - 1);
        }
        return tagId;
    }

    private void initAdapter() {
        // Runs after initHeaderView, so the header is already attached when the adapter is set.
        phsRecordsAdapter = new PhsRecordsAdapter(this, phsRecords);
        listView.setAdapter(phsRecordsAdapter);
    }

    private void fillForm() {
        // An intent member switches the form to edit mode; its stored values are shown as they
        // are.
        if (member != null) {
            isExistingMember = true;
            // The member's own values, so an edit that changes one of them keeps the rest.
            trueNameEt.setText(member.name);
            areaTv.setText(member.areaName);
            phoneEt.setText(member.linkPhone);
            relationTv.setText(member.relationName);
        } else {
            isExistingMember = false;
            // A new member starts with sex "男" (male) and empty birthday and area, so saveMember
            // rejects it until a community is chosen or taken from a card.
            member = new FamilyMemberBean();
            member.sex = "男";
            member.birthDay = "";
            member.areaId = "";
            member.areaName = "";

            areaTv.setText(member.areaName);
            // This check is overridden by the sex block below: the new member's sex is "男", so the
            // male radio ends up checked.
            femaleRadio.setChecked(true);

            phsRecords.clear();
        }
        if (CommonUtils.isNotBlank(member.headUrl)) {
        }

        // A stored ID number is shown and the field disabled, so an existing member's ID cannot be
        // edited and never triggers a lookup.
        if (TextUtils.isEmpty(member.idCard)) {
            idCardEt.setText("");
        } else {
            idCardEt.setText(member.idCard);
            idCardEt.setEnabled(false);
        }
        if ("女".equals(member.sex)) {
            femaleRadio.setChecked(true);
        } else {
            maleRadio.setChecked(true);
        }
    }

    /**
     * Copies the form into member, then stops at the first failing check with a toast: relation,
     * ID present, ID sex digit against member.sex, name, community, phone present and a valid
     * mobile number. Only when all pass does it save.
     */
    private void saveMember() {
        member.name = trueNameEt.getText().toString();

        member.relationName = relationTv.getText().toString();
        member.linkPhone = phoneEt.getText().toString();
        member.idCard = idCardEt.getText().toString();
        if (TextUtils.isEmpty(member.relationName)) {
            ToastUtils.showShortToast(this, "请输入家人关系");
        } else {
            if (!TextUtils.isEmpty(member.idCard)) {
                // In a 15-character ID the last character decides sex: odd means male, even means
                // female. An ID of any other length than 15 or 18 skips this check.
                if (member.idCard.length() == 15) {
                    String str = (member.idCard).substring(14, 15);
                    int string = Integer.parseInt(str);
                    if (string % 2 == 0) {  //偶数
                        if (!"女".equals(member.sex)) {
                            ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "您的身份证号显示的性别与设置的性别不一致，请重新设置性别！");
                            return;
                        }
                    } else {
                        if (!"男".equals(member.sex)) {
                            ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "您的身份证号显示的性别与设置的性别不一致，请重新设置性别！");
                            return;
                        }
                    }
                }

                if (member.idCard.length() == 18) {
                    // In an 18-character ID the 17th character (index 16) decides sex: a "3" there
                    // is odd, so member.sex must be "男", while a "4" requires "女".
                    String str = (member.idCard).substring(16, 17);
                    int string = Integer.parseInt(str);
                    if (string % 2 == 0) {  //偶数
                        if (!"女".equals(member.sex)) {
                            ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "您的身份证号显示的性别与设置的性别不一致，请重新设置性别！");
                            return;
                        }
                    } else {
                        if (!"男".equals(member.sex)) {
                            ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "您的身份证号显示的性别与设置的性别不一致，请重新设置性别！");
                            return;
                        }
                    }
                }

                if (TextUtils.isEmpty(member.name)) {
                    ToastUtils.showShortToast(this, "请设置家庭成员姓名");
                } else {
                    if (TextUtils.isEmpty(member.areaId)) {
                        ToastUtils.showShortToast(this, "请输入家庭成员所在社区");
                    } else {
                        if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
                            if (!CommonUtils.isValidChinaMobile(phoneEt.getText().toString())) {
                                ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "请输入正确的手机号码");
                            } else {
                                // Without a new photo the member is saved at once; with one,
                                // saveEdit uploads it and then takes the same add-or-modify
                                // branch.
                                if (TextUtils.isEmpty(this.photoPath)) {
                                    if (!isExistingMember) {
                                        addMember();
                                    } else {
                                        modifyMember();
                                    }
                                } else {
                                    saveEdit();
                                }
                            }
                        } else {
                            ToastUtils.showShortToast(this, "请输入您的手机号码");
                        }
                    }
                }
            } else {
                ToastUtils.showShortToast(this, "亲，家庭成员的身份证信息一定要填写哦！");
            }
        }
    }

    private void saveEdit() {
        // The picked photo is uploaded first; its address then goes out as headUrl.
        new AskImageUploadTask("familymember", this, photoPath, new ResultCallback() {
            @Override
            public void onResult(UploadResult result) {
                // A failed upload stops here with a toast, so nothing is saved and the user must
                // press save again.
                if (!result.success) {
                    ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "头像上传失败");
                    return;
                }
                member.headUrl = result.imageUrl;
                if (!isExistingMember) {
                    addMember();
                } else {
                    modifyMember();
                }
            }
        }).uploadImage();
    }

    private void modifyMember() {
        // The modify call passes memberId, name, ID, community, address, tagIds, phone, the
        // relation text, head URL and city code positionally; sex is not among them, unlike
        // addMember.
        Map<String, String> reqMap = new HashMap<>();
        String areaId = member.areaId;
        reqMap.put("verbId", "modifyFamilyMember");
        reqMap.put("memberId", member.memberId);
        reqMap.put("name", member.name);
        reqMap.put("idCard", member.idCard);
        reqMap.put("areaId", areaId);
        reqMap.put("address", member.address);
        reqMap.put("tagIds", tagIds);
        reqMap.put("linkPhone", member.linkPhone);
        reqMap.put("relationId", member.relationName);
        reqMap.put("headUrl", member.headUrl);
        User user = UserManager.getInstance().getUser(this);
        // The loading dialog opened here is closed first thing in saveCallback, whatever the
        // outcome.
        showLodingDialog();
        ApiClient.getApiService().dwellerModifyFamilyMember(member.memberId, member.name, member.idCard, areaId,
                member.address, tagIds, member.linkPhone, member.relationName, member.headUrl, user.getCITYCODE())
                .enqueue(new JsonCallback(saveCallback));
    }

    private void addMember() {
        // The member is added under the logged-in user's id, with the sex taken from member and
        // the relation sent as the text chosen in the popup.
        User user = UserManager.getInstance().getUser(this);
        showLodingDialog();
        ApiClient.getApiService().dwellerAddFamilyMember(user.getUserId(), member.name, member.sex, member.idCard,
                member.areaId, tagIds, member.linkPhone, member.relationName, member.headUrl, user.getCITYCODE())
                .enqueue(new JsonCallback(saveCallback));
    }

    /**
     * Add and modify end alike: a saved member closes the form with RESULT_OK, so the member list
     * reloads.
     */
    private final JsonResultCallback<BaseResponse> saveCallback = new JsonResultCallback<BaseResponse>() {
        @Override
        public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
            closeLodingDialog();
            // A failed call or empty body shows the network layer's message; otherwise the body is
            // parsed as JSON and "flag" decides: "0" is success, anything else shows the "err"
            // text and keeps the form open.
            if (!success || StringUtils.isEmpty(data.getData().toString())) {
                ToastUtils.showShortToast(FamilyMemberOperateActivity.this, emsg);
                return;
            }
            JSONObject jObj = new JSONObject(data.getData().toString());
            if ("0".equals(jObj.getString("flag"))) {
                ToastUtils.showShortToast(FamilyMemberOperateActivity.this, "保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShortToast(FamilyMemberOperateActivity.this, jObj.optString("err"));
            }
        }
    };

    /**
     * Appends the six relation names to the shared list and returns that same list;
     * showRelationDialog clears it first, since without the clear a second opening would show
     * twelve rows.
     */
    private ArrayList<String> buildRelationList() {
        relationNames.add("父亲");
        relationNames.add("母亲");
        relationNames.add("配偶");
        relationNames.add("子女");
        relationNames.add("平辈");
        relationNames.add("其他");
        return relationNames;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to ImagePicker first, so its own request codes are handled before
        // the checks below.
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);

        if (requestCode == ImagePicker.REQUEST_CROP && resultCode == RESULT_OK) {
            // Only the first selected path is used; it is stored, not uploaded, until the user
            // saves.
            String imageStr = ImagePicker.getInstance().selectedPaths.get(0);
            photoPath = ImagePicker.getInstance().toFilePath(imageStr);

        } else if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String phoneNum = null;
                String contactName = null;
                // 创建内容解析者
                ContentResolver contentResolver = getContentResolver();
                // For each row of the picked contact the name is copied, then every phone of that
                // contact id is read; each number overwrites the phone field, so the last one read
                // remains. Both cursors are closed after their loops.
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

                    trueNameEt.setText(contactName);
                    trueNameEt.setSelection(contactName.length());

                    while (phones.moveToNext()) {
                        phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneEt.setText(phoneNum);
                        phoneEt.setSelection(phoneNum.length());
                    }
                    phones.close();
                }
                cursor.close();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // The chosen community replaces the member's code and name, the values saveMember
            // checks and modify sends.
            areaChanged = true;
            AreaListBean areaListBean = (AreaListBean) data.getSerializableExtra("TAG_CLASS");
            member.areaId = areaListBean.hspConfigCode;
            member.areaName = areaListBean.hspConfigName;
            areaTv.setText(member.areaName);
        }
    }

    @Subscribe
    public void onResidentTagsEvent(ResidentTagsEvent event) {//编辑标签回调
        settingTags.clear();
        settingTags.addAll(event.tags);
        labelFlowLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < settingTags.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.label_show_tv, labelFlowLayout, false);
            tv.setText(settingTags.get(i).tagName);
            labelFlowLayout.addView(tv);
        }
        tagIds = joinTagIds(settingTags);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);  //关闭EventBus
        super.onDestroy();
    }

    /**
     * Only the cancel text is handled; it dismisses the popup, which also restores the window's
     * brightness through the dismiss listener.
     */
    private final View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelTv:
                    relationPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Each opening builds a new popup and adapter over a refilled name list, dims the activity
     * window to alpha 0.7, and relies on the dismiss listener to set it back to 1; both cancel and
     * picking a relation dismiss it.
     */
    private void showRelationDialog() {
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.choice_relation_dialog_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(dismissClickListener);
        relationNames.clear();
        relationAdapter = new RelationChoiceAdapter(this, buildRelationList());
        listView.setAdapter(relationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked name goes only into relationTv; saveMember reads it from there into
                // member.relationName.
                String name = relationNames.get(position);
                relationTv.setText(name);
                relationPopup.dismiss();
            }
        });
        relationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        relationPopup.setTouchable(true);
        relationPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        relationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        relationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        relationPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


}
