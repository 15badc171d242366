/*
 * Shows one resident's profile to a doctor, with personal details in a list header and
 * public-health service records as the list rows. onCreate loads the current user and looks up the
 * header views, then requests the resident detail for the intent extra "id". The network callback
 * stores the parsed result in detailData and the shared healthRecords list, then calls showDetail
 * to fill the header and attach the adapters. Tapping a service record opens its PDF, the two call
 * icons dial the number shown beside them after a permission check, and the send-message button
 * opens a notice screen for the extra "residentId".
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ResidentTagGroup;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.MemberGridAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ServiceRecordAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentDetailBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataphsrecordsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataserviceRecordsBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.InScrollViewGridView;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidentDetailsActivity extends ActivitySupport {

    /**
     * Filled by loadResidentDetail and passed to ServiceRecordAdapter as the same list object, so
     * serviceClickListener can index the same records the rows were built from.
     */
    private final List<SignResidentDetailDataphsrecordsBean> healthRecords = new ArrayList<>();
    User currentUser;
    private TextView titleText;
    private TextView backText;
    private ListView listView;
    private View headerView;
    private ImageView headerImage;
    private ImageView sexImage;
    private TextView nameText;
    private TextView twoChildText;
    private TextView childbearStatusText;
    private TextView mobileText;
    private TextView birthdayText;
    private TextView communityText;
    private TextView idCardText;
    private TextView phoneText;
    private LinearLayout pregnantContainer;
    private LinearLayout childbearStatusContainer;
    private TextView menstruationText;
    private TextView editLabelText;
    private FlowLayout flowLayout;
    private InScrollViewGridView familyGridView;
    private Button sendMessageButton;
    private ImageView callMobileButton;
    private ImageView callPhoneButton;
    private View callPhoneContainer;
    private View callMobileContainer;
    private LinearLayout familyMemberLayout;
    private SignResidentDetailDataBean detailData;
    private MemberGridAdapter familyAdapter;
    private ServiceRecordAdapter serviceAdapter;
    private TextView emptyText;
    private String emptyString = "";
    private ImageView image2;
    /**
     * Reads the group index and the child index that each record view carries as tags under
     * R.id.bigposition and R.id.childposition. The tags must be present, because casting a null
     * tag to int throws. For example, tags 1 and 0 select
     * healthRecords.get(1).serviceRecords.get(0).
     */
    private final View.OnClickListener serviceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.gwfuwu_rl) {
                int positionval = (int) view.getTag(R.id.bigposition);
                int chlidpositionval = (int) view.getTag(R.id.childposition);
                // A record opens the viewer only when its pdfUrl is non-null; otherwise the tap
                // does nothing.
                if (healthRecords.get(positionval).serviceRecords.get(chlidpositionval).pdfUrl != null) {
                    Intent intent = new Intent(ResidentDetailsActivity.this, SeePDFActivity.class);
                    intent.putExtra("path", healthRecords.get(positionval).serviceRecords.get(chlidpositionval).pdfUrl);
                    intent.putExtra("title", "pdf");
                    startActivity(intent);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: currentUser must be set before loadResidentDetail, which reads its
        // city code. initViews must create headerView before bindViews looks up views inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residentdetail_layout);
        currentUser = UserManager.getInstance().getUser(ResidentDetailsActivity.this);
        initViews();
        bindViews();
        loadResidentDetail();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_title);
        titleText.setText("居民详情");
        backText = findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResidentDetailsActivity.this.finish();
            }
        });
        listView = findViewById(R.id.listView);
        // The header is inflated without a parent because the ListView takes ownership of it. It
        // is added once, before showDetail sets any adapter.
        if (headerView == null) {
            headerView = LayoutInflater.from(ResidentDetailsActivity.this).inflate(R.layout.resident_detail_info_view, null);
            listView.addHeaderView(headerView);
        }
        sendMessageButton = findViewById(R.id.sendMessage);
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResidentDetailsActivity.this, ResidentNoticeFirstDetailActivity.class);
                // The notice screen gets the "residentId" extra, which is a different extra from
                // the "id" used to load the detail.
                intent.putExtra("NOTICE_MEMBER_IDS_KEY", getIntent().getStringExtra("residentId"));
                startActivity(intent);
            }
        });

    }


    private void bindViews() {
        headerImage = headerView.findViewById(R.id.headerIv);
        sexImage = headerView.findViewById(R.id.sexIv);
        nameText = headerView.findViewById(R.id.nameTv);
        twoChildText = headerView.findViewById(R.id.childbearStatus_isTwoChild);
        childbearStatusText = headerView.findViewById(R.id.childbearStatusTv);
        mobileText = headerView.findViewById(R.id.phoneTv);
        birthdayText = headerView.findViewById(R.id.birthdayTv);
        communityText = headerView.findViewById(R.id.shequ_tv);
        idCardText = headerView.findViewById(R.id.idcard_tv);
        phoneText = headerView.findViewById(R.id.phone_tv);
        pregnantContainer = headerView.findViewById(R.id.pregnantTimeContainer);
        childbearStatusContainer = headerView.findViewById(R.id.childbearStatus_Container);
        menstruationText = headerView.findViewById(R.id.mociyuejing_tv);
        editLabelText = headerView.findViewById(R.id.editlabelTv);
        flowLayout = headerView.findViewById(R.id.id_flowlayout);
        familyGridView = headerView.findViewById(R.id.gridView);
        callMobileButton = headerView.findViewById(R.id.callBtn);
        callPhoneButton = headerView.findViewById(R.id.callBtns);
        callPhoneContainer = headerView.findViewById(R.id.callBtn_views);
        callMobileContainer = headerView.findViewById(R.id.callBtn_view);

        // Each call icon dials the trimmed text currently shown in its paired view, so it dials
        // whatever showDetail put there.
        callPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = phoneText.getText().toString().trim();
                call(num);
            }
        });
        callMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = mobileText.getText().toString().trim();
                call(num);
            }
        });
        familyMemberLayout = headerView.findViewById(R.id.show_familymember_layout);
        editLabelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 通过intent直接拨打电话
     */
    private void dial(String phoneNumber) {

        // ACTION_CALL places the call directly instead of opening the dialer, which is why call
        // checks the CALL_PHONE permission first.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);

        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * 检查拨号权限，已授权时拨打电话，否则申请权限
     */
    public void call(String num) {
        // On API 23 and above the permission is checked at runtime. If it is not granted, a
        // request with code 123 is made and this call returns without dialing. Below API 23 the
        // permission is granted at install, so the number is dialed at once.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(ResidentDetailsActivity.this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ResidentDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
            } else {
                dial(num);
            }
        } else {
            dial(num);
        }

    }

    /**
     * Returns the woman icon only for sex "0" and the man icon for any other value, including
     * "null". The age argument is not read.
     */
    public static int getSexAvatarRes(String sex, String age) {

        return "0".equals(sex) ? R.mipmap.ykt_woman_small : R.mipmap.ykt_man_small;
    }


    /**
     * Does nothing while detailData is null. Otherwise it attaches the service-record adapter and
     * fills every header field from detailData.resident, the tags and the family list.
     */
    private void showDetail() {

        if (detailData != null) {
            serviceAdapter = new ServiceRecordAdapter(ResidentDetailsActivity.this, healthRecords, serviceClickListener);
            listView.setAdapter(serviceAdapter);
            Log.e("TAG", "正常执行---" + detailData.resident.photoPath);
            if (!StringUtils.isBlank(detailData.resident.photoPath)) {
                // A non-blank photo path is loaded at 160x160 and cropped to a circle, with the
                // man icon shown while it loads.
                Picasso.with(ResidentDetailsActivity.this).load(detailData.resident.photoPath).resize(160, 160).placeholder(R.mipmap.ykt_man_small).transform(new ImageTransformBuilder().setCircle(true).build()).into(headerImage);
            } else {
                // Without a photo, the avatar comes from sexCode; a null code becomes "null" and
                // so gives the man icon. dateOfBirth must be a numeric string, or Long.parseLong
                // throws and the callback's catch reports the failure.
                Picasso.with(ResidentDetailsActivity.this).load(getSexAvatarRes(detailData.resident.sexCode + "", DateUtils.formatDate(Long.parseLong(detailData.resident.dateOfBirth)) + "")).into(headerImage);
            }
            nameText.setText(detailData.resident.name);
            // The sex icon here is chosen from sexName, while the avatar above uses sexCode. The
            // childbearing block is shown only for a resident whose sexName is not "男", whose age
            // is at least 20, and whose maternal value is the string "true". For example, age 25
            // with maternal "true" shows the status and hides the two-child text, while age 19
            // hides the whole container.
            if ("男".equals(detailData.resident.sexName)) {
                sexImage.setImageResource(R.mipmap.inquiry_man);
                childbearStatusContainer.setVisibility(View.GONE);
            } else {
                sexImage.setImageResource(R.mipmap.inquiry_woman);
                if (CommonUtils.getAge(detailData.resident.dateOfBirth) >= 20) {
                    childbearStatusContainer.setVisibility(View.GONE);
                    if (detailData.resident.maternal != null && "true".equals(detailData.resident.maternal)) {
                        childbearStatusContainer.setVisibility(View.VISIBLE);
                        childbearStatusText.setVisibility(View.VISIBLE);
                        twoChildText.setVisibility(View.GONE);
                    } else {
                        childbearStatusText.setVisibility(View.GONE);
                    }


                } else {
                    childbearStatusContainer.setVisibility(View.GONE);
                }

            }
            mobileText.setText(detailData.resident.mobileTel);
            // Parses dateOfBirth a second time, so a non-numeric value would also fail here.
            birthdayText.setText(DateUtils.formatDate(Long.parseLong(detailData.resident.dateOfBirth)));
            communityText.setText(detailData.resident.areaName);
            idCardText.setText(detailData.resident.idNo);
            // Each call icon and its container are hidden when the paired text, once trimmed, is
            // empty. TextView shows a null mobileTel as empty text, so a missing mobile number
            // also hides the mobile call icon.
            if ("".equals(phoneText.getText().toString().trim())) {
                callPhoneContainer.setVisibility(View.GONE);
                callPhoneButton.setVisibility(View.GONE);
            }
            if ("".equals(mobileText.getText().toString().trim())) {
                callMobileContainer.setVisibility(View.GONE);
                callMobileButton.setVisibility(View.GONE);
            }
            LayoutInflater mInflater = LayoutInflater.from(ResidentDetailsActivity.this);
            // residentTags and family must be non-null here, since size() is called on both. Each
            // tag is inflated against flowLayout for its layout parameters without being attached,
            // then added, so tags appear in list order.
            for (int i = 0; i < detailData.residentTags.size(); i++) {
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.label_show_tv, flowLayout, false);
                tv.setText(detailData.residentTags.get(i));
                flowLayout.addView(tv);
            }
            // A resident with no remaining family members hides the whole family section instead
            // of showing an empty grid.
            if (detailData.family.size() == 0) {
                familyMemberLayout.setVisibility(View.GONE);
            } else {
                familyAdapter = new MemberGridAdapter(this, detailData.family);
                familyGridView.setAdapter(familyAdapter);
            }
        }


    }

    public void loadResidentDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "getResidentDetail");
        Log.e("TAG", "居民id==" + getIntent().getStringExtra("id") + "居民姓名==" + getIntent().getStringExtra("name"));
        params.put("securityUserBaseinfoId", getIntent().getStringExtra("id"));
        // The request uses the "id" extra and the logged-in user's city code. The callback runs on
        // the result of the JsonCallback wrapper, and success false skips all of the handling
        // below.
        ApiClient.getApiService().getResidentDetail(getIntent().getStringExtra("id"), currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String msg) {

                if (success) {
                    try {

                        // The response data is turned back into a string and parsed into
                        // ResidentDetailBean. A parse failure lands in the catch below.
                        ResidentDetailBean residentDetailBean = JsonUtil.fromJson(response.getData().toString(),ResidentDetailBean.class);
                        // A flag of "0" means the detail was found. Otherwise the server's err
                        // text is shown when present, or else a generic failure message.
                        if (residentDetailBean != null && "0".equals(residentDetailBean.flag)) {

                            detailData = residentDetailBean.data;
                            // Drops from family the entry whose pid equals the resident's own pid,
                            // so the resident is not listed as their own family member. For
                            // example, family pids [A, B] with resident pid B leave [A].
                            if (detailData.family != null) {
                                for (int i = 0; i < detailData.family.size(); i++) {
                                    if (detailData.resident.pid.equals(detailData.family.get(i).pid)) {
                                        detailData.family.remove(i);
                                    }
                                }
                            }
                            // Any record with null serviceRecords gets an empty list, so
                            // serviceClickListener and the adapter can index it without a null
                            // check. The records are then appended to healthRecords before
                            // showDetail binds them.
                            if (detailData.phsRecords != null) {
                                for (int i = 0; i < detailData.phsRecords.size(); i++) {
                                    if (detailData.phsRecords.get(i).serviceRecords == null) {
                                        ArrayList<SignResidentDetailDataserviceRecordsBean> list = new ArrayList<>();
                                        detailData.phsRecords.get(i).serviceRecords = list;
                                    }
                                }
                                healthRecords.addAll(detailData.phsRecords);
                            }
                            showDetail();
                        } else if (residentDetailBean != null && residentDetailBean.err != null) {
                            Toast.makeText(ResidentDetailsActivity.this, residentDetailBean.err, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ResidentDetailsActivity.this, "查询失败！", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // Any exception in parsing or binding is printed and a failure message
                        // is shown; the screen keeps whatever was filled before it. This includes a
                        // NumberFormatException from Long.parseLong on dateOfBirth. A failed
                        // request (success false) shows nothing at all.
                        e.printStackTrace();
                        Toast.makeText(ResidentDetailsActivity.this, "查询失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    public void onEvent(ResidentTagGroup group) {
    }

    private void saveUserTags(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "saveUserTag");
        params.put("userTagList", json);

    }
}
