/*
 * Shows the family-doctor screen. onCreate reads the shared sign flag to pick the signed or
 * unsigned layout, wires the consult and back buttons, and fills the doctor text views from the
 * bean passed in the intent. loadHomePage asks the server for home-page sign data; if the flag in
 * the reply is not "1", it marks the user signed and copies the team details into gotoSignDoctor.
 * showTeamData and showTeamIntro read that bean and a team data bean to fill the team views and
 * the member list. These steps share fields, so the views from initViews and gotoSignDoctor must
 * exist before the show methods run.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.SignDoctorAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetHomePageInfoResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsSignFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoDataBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignDoctorInfoActivity extends BaseActivity {

    private User user;
    /**
     * Backs the member list: showTeamData appends every member except the team leader, then
     * notifies memberAdapter.
     */
    private List<SignDoctorInfoBean> members = new ArrayList<>();
    /**
     * Starts as the bean passed in the intent under "TAG_CLASS", and showTeamData replaces it with
     * the team leader; the consult button does nothing while it is null.
     */
    private SignDoctorInfoBean doctorInfo;
    private ImageView photoView;
    private TextView doctorNameView, departmentView;
    private TextView skillView, synopsisView;
    private TextView introView,hisView;
    private TextView teamNameView,phoneView;
    private SignDoctorAdapter memberAdapter;
    private ImageButton backButton;
    private TextView titleView;
    private GetHomePageInfoResult homePageResult;
    private GotoSignDoctorBean gotoSignDoctor;
    private Button consultButton;
    private SharedPreferences preferences;
    private String userId;
    /**
     * Self reference used by the click listener and by some view lookups in initViews, so it must
     * be assigned before initViews runs.
     */
    private SignDoctorInfoActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = UserManager.getInstance().getUser(this);
        // The flag is read once, before loadHomePage is called, so the layout reflects the value
        // held at that moment; the asynchronous reply only changes the flag afterwards.
        boolean signed = IsSignFlag.getInstance().isSignFlag();
        // 已签约
        if (signed) {
            setContentView(R.layout.sign_service_fragment_lay);
            consultButton = (Button)findViewById(R.id.sign_doctor_consult_bt);
            consultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps until a doctor bean is known, since the extras below read its
                    // fields.
                    if (doctorInfo == null) {
                        return;
                    }
                    // The consult screen receives the doctor's staff id under "tag_text" and the
                    // doctor's name under "TAG_TEXT_ONE".
                    Intent intent = new Intent(activity,AskCreate2Activity.class);
                    intent.putExtra("tag_text", doctorInfo.hspStaffBaseinfoId);
                    intent.putExtra("TAG_TEXT_ONE", doctorInfo.doctorName);
                    startActivity(intent);
                }
            });
            photoView = (ImageView) findViewById(R.id.photo_img);
            Picasso.with(this).load(R.drawable.loginman).into(photoView);
        } else {// 未签约
            setContentView(R.layout.no_sign_service_fragment_lay);
        }

        activity = this;

        // Reads the stored user id from the private "userInfo" preferences, falling back to an
        // empty string when none was saved.
        preferences = activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE);
        userId = preferences.getString("userId", "");

        // Only starts the request; the callback runs later, after the rest of onCreate has
        // finished.
        loadHomePage();

        this.doctorInfo = (SignDoctorInfoBean) getIntent()
                .getSerializableExtra("TAG_CLASS");
        initViews();
        // 视图和医生信息就绪后再填充
        if (signed && doctorInfo != null) {
            doctorNameView.setText(doctorInfo.doctorName);
            departmentView.setText(doctorInfo.deptName);
            skillView.setText(doctorInfo.skill);
            synopsisView.setText(doctorInfo.synopsis);
        }
        bindBackListener();
        initData();

    }

    private void initViews() {
        // The views with no "activity." prefix are looked up on this same activity; both forms
        // depend on the layout chosen in onCreate.
        backButton = (ImageButton) findViewById(R.id.goto_sign_back_ibt);
        titleView = (TextView) findViewById(R.id.goto_sign_title);
        titleView.setText("我的家庭医生");
        hisView = (TextView)activity.findViewById(R.id.sign_team_his_tv);
        introView = (TextView)activity.findViewById(R.id.sign_team_introduce_tv);
        teamNameView = (TextView)activity.findViewById(R.id.sign_teamheader_name_tv);
        doctorNameView = (TextView)findViewById(R.id.sign_doctor_name_tv);
        departmentView = (TextView)findViewById(R.id.sign_doctor_depart_tv);
        skillView = (TextView)findViewById(R.id.sign_doctor_begood_tv);
        synopsisView = (TextView)findViewById(R.id.sign_doctor_intro_tv);
        phoneView = (TextView)activity.findViewById(R.id.sign_team_ohone_tv);
    }

    private void bindBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取参数
     */
    private void buildMemberParams() {
        // Builds the team-member query from gotoSignDoctor.id with blank paging values, so it can
        // only run once loadHomePage has filled gotoSignDoctor.
        Map<String, String> memberParams = new HashMap<>();
        memberParams.put("teamId", gotoSignDoctor.id);
        memberParams.put("pageNo", "");
        memberParams.put("pageSize", "");
        memberParams.put("verbId", "queryCommuSignTeamMenber");

    }

    private void showTeamData(SignDoctorInfoDataBean data) {
        List<SignDoctorInfoBean> children = data.commuSignTeamMenberFormList;
        // Compares each member's trimmed staff id with teamLeaderId. For example, with ids " A"
        // and "B" and leader "A", " A" trims to "A", becomes doctorInfo and is removed, leaving
        // only "B" to be added to members.
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).hspStaffBaseinfoId.trim().equals(
                    data.teamLeaderId))// 队长
            {
                doctorInfo = children.get(i);
                children.remove(i);
            }
        }
        // Fills the team views, then overwrites the leader bean's team id, name and hospital name
        // with team-level values.
        showTeamIntro(doctorInfo, data);
        doctorInfo.teamId = data.id;
        doctorInfo.doctorName = data.teamPrincipal;
        // Passes hspName together with areaName as the fallback value.
        doctorInfo.hspName = CommonUtils.defaultIfBlank(data.hspName, data.areaName);
        members.addAll(children);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 团队数据
     */
    private void showTeamIntro(SignDoctorInfoBean doctor, SignDoctorInfoDataBean teamData) {
        // Empty or null team comments show a "no team introduction yet" placeholder instead of
        // blank text.
        if (TextUtils.isEmpty(teamData.teamComments)) {
            introView.setText("暂时没有团队介绍");
        } else {
            introView.setText(CommonUtils.blankToEmpty(teamData.teamComments));
        }
        teamNameView.setText(CommonUtils.blankToEmpty(teamData.teamPrincipal));
        // Hospital name and phone come from gotoSignDoctor rather than teamData, so this method
        // relies on loadHomePage having already built that bean.
        hisView.setText(CommonUtils.blankToEmpty(gotoSignDoctor.hspName));
        phoneView.setText(CommonUtils.blankToEmpty(gotoSignDoctor.teamPhone));
    }

    /**
     * 首页签约服务信息
     */
    private void loadHomePage() {
        Map<String, String> formParam = new HashMap<>();
        formParam.put("verbId", "getHomePage");
        // The home-page request is keyed by the logged-in user's pid, user id and city code, read
        // from the user fetched at the start of onCreate.
        ApiClient.getApiService()
                .DwellerGetHomePage(user.getPid(), user.getUserId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean success, BaseResponse baseResponse,
                                         String msg) throws JSONException {
                        // An empty data string is treated as not signed, and the flag is cleared
                        // in the else branch.
                        if (!StringUtils.isEmpty(baseResponse.getData().toString())) {
                            try {
                                JSONObject jsonObject = new JSONObject(baseResponse
                                        .getData().toString());
                                String flag = jsonObject.getString("flag");
                                // A flag of "1" means the user is not signed. Any other value is
                                // parsed as GetHomePageInfoResult and the user is marked signed.
                                if ("1".equals(flag)) {
                                    IsSignFlag.getInstance().setSignFlag(false);
                                } else {
                                    homePageResult = JsonUtil.fromJson(baseResponse.getData().toString(),
                                            GetHomePageInfoResult.class);
                                    IsSignFlag.getInstance().setSignFlag(true);
                                    gotoSignDoctor = new GotoSignDoctorBean();
                                    // Copies the team id, name, hospital and phone from the team
                                    // form, and the sign-record id from commuSignPsn, for use by
                                    // the later team and member steps.
                                    gotoSignDoctor.id = homePageResult.data.commuSignTeamForm.id;
                                    gotoSignDoctor.teamName = homePageResult.data.commuSignTeamForm.teamName;
                                    gotoSignDoctor.hspName = homePageResult.data.commuSignTeamForm.hspName;
                                    gotoSignDoctor.teamPhone = homePageResult.data.commuSignTeamForm.teamPhone;
                                    gotoSignDoctor.signPsnId = homePageResult.data.commuSignPsn.id;
                                    // Binds the back button again and then builds the member
                                    // query, now that gotoSignDoctor holds the team id.
                                    bindBackListener();
                                    buildMemberParams();
                                }
                            } catch (Exception e) {
                                // A missing "flag" key, a parse error or a missing nested field
                                // ends up here. It leaves gotoSignDoctor as it was, and leaves the
                                // sign flag unchanged unless setSignFlag(true) had already run
                                // before the failure.
                                e.printStackTrace();
                            }
                        } else {
                            IsSignFlag.getInstance().setSignFlag(false);
                        }
                    }
                }));
    }

    private void initData() {

    }

}
