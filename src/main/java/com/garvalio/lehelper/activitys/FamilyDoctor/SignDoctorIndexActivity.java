/*
 * Shows a family-doctor team that arrives as a GotoSignDoctorBean, loads its members from the
 * server, and lists them with consult and detail actions. loadTeamMembers fills the shared members
 * list; applyTeamData picks the team leader out of it for the header and the leader links, then
 * refreshes the adapter. The IsSignFlag singleton chooses the title, the button text and where the
 * services button leads. Phone calls go through a runtime CALL_PHONE check whose request code 123
 * must match the one tested in onRequestPermissionsResult.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.SignDoctorAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsSignFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorIndexResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoDataBean;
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
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.InScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：家庭医生签约团队主界面
 */
public class SignDoctorIndexActivity extends BaseActivity {
    private TextView titleTv;
    private SignDoctorIndexActivity activity;
    private LinearLayout backLay;//返回按钮
    private TextView contractDoctorNameTv;//主管医生姓名
    private TextView contractDoctorDepartmentTv;//主管医生科别
    private TextView contractDoctorPositionTv;//主管医生职称
    private TextView areaNameTv;//社区医生所在医院

    private LinearLayout teamIntroLay;//查看更多介绍
    private LinearLayout teamHeaderLay;
    private TextView teamHeaderNameTv;//团队负责人
    private TextView teamIntroTv;//团队简介
    private TextView teamHistoryTv;//团队所属医院
    private TextView teamPhoneTv;//团队联系电话

    private Button moreServiceBt;//服务按钮
    private InScrollViewListView memberListView;
    private SignDoctorAdapter memberAdapter;
    /**
     * The adapter shares this list, so row positions index it directly; the load callback clears
     * it and refills it.
     */
    private List<SignDoctorInfoBean> members = new ArrayList<SignDoctorInfoBean>();

    private SharedPreferences prefs;
    private String userId;
    private GotoSignDoctorBean team;// 团队实体类
    /**
     * Starts as an empty bean so the leader links have something to pass before the load finishes;
     * applyTeamData replaces it.
     */
    private SignDoctorInfoBean teamLeader = new SignDoctorInfoBean();

    private ImageView photoImg;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_doctor_index_activity_lay);
        user = UserManager.getInstance().getUser(SignDoctorIndexActivity.this);
        activity = this;

        prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "");

        team = (GotoSignDoctorBean) getIntent().getSerializableExtra("TAG_CLASS");
        // With no team, only a toast is shown: views, listeners and the load are skipped, and the
        // page stays open.
        if (team == null) {
            ToastUtils.showShortToast(activity, "数据异常");
        } else {
            initViews();
            bindListeners();
            setupMemberAdapter();
            loadTeamMembers();
        }
    }

    /**
     * 组件初始化
     */
    private void initViews() {
        backLay = (LinearLayout) findViewById(R.id.back_lay);
        titleTv = (TextView) findViewById(R.id.sign_index_title);
        teamIntroLay = (LinearLayout) findViewById(R.id.sign_team_introduce_lay);
        teamHeaderNameTv = (TextView) findViewById(R.id.sign_teamheader_name_tv);
        teamIntroTv = (TextView) findViewById(R.id.sign_team_introduce_tv);// 团队介绍
        teamHistoryTv = (TextView) findViewById(R.id.sign_team_his_tv);// 团队所属医院
        teamPhoneTv = (TextView) findViewById(R.id.sign_team_ohone_tv);// 团队电话
        memberListView = (InScrollViewListView) findViewById(R.id.listView);
        moreServiceBt = (Button) findViewById(R.id.more_service_bt);
        photoImg = (ImageView) findViewById(R.id.photo_img);
        contractDoctorNameTv = (TextView) findViewById(R.id.contract_doctor_name_Tv);
        contractDoctorDepartmentTv = (TextView) findViewById(R.id.contract_doctor_department_Tv);
        contractDoctorPositionTv = (TextView) findViewById(R.id.contract_doctor_position_Tv);
        areaNameTv = (TextView) findViewById(R.id.area_name_Tv);
        teamHeaderLay = (LinearLayout) findViewById(R.id.team_header_lay);


        // The signed flag is read once here for the texts; the button's click handler reads it
        // again when tapped.
        if (IsSignFlag.getInstance().isSignFlag()) {
            moreServiceBt.setText("我的签约服务");
            titleTv.setText("家庭医生签约团队介绍");
        } else {
            moreServiceBt.setText("查看提供的服务");
            titleTv.setText("家庭医生团队介绍");
        }
    }

    /**
     * 各种监听器设置
     */
    private void bindListeners() {
        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 已签约时前往我的签约服务，否则查看团队提供的服务
        moreServiceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果我已签约
                if (IsSignFlag.getInstance().isSignFlag()) {
                    Intent intent = new Intent(activity, MySignServiceListActivity.class);
                    // A signed user goes to their own service list, keyed by the team's signPsnId.
                    intent.putExtra("tag_text", team.signPsnId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SignServiceListActivity.class);
                    // Before the member load finishes, this passes the empty default leader bean.
                    intent.putExtra("TAG_CLASS", teamLeader);
                    intent.putExtra("tag_text", team.teamName);// 团队名称
                    startActivity(intent);
                }
            }
        });

        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SignDoctorInfoBean bean = (SignDoctorInfoBean) parent.getItemAtPosition(position);
            }
        });

        // 点击团队负责人进入团队负责人个人信息界面
        teamHeaderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SignDoctorInfoActivity.class);
                intent.putExtra("TAG_CLASS", teamLeader);
                startActivity(intent);
            }
        });

        // 点击拨打团队电话
        teamPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing is attempted only when the team has a non-blank phone number.
                if (!TextUtils.isEmpty(CommonUtils.nullToEmpty(team.teamPhone))){
                    checkCallPermission();
                }
            }
        });
    }

    /**
     * 验证是否有权限拨打电话
     */
    private void checkCallPermission(){
        // Runtime permission requests exist only from API 23; below that the permission is granted
        // at install, so the call goes through directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SignDoctorIndexActivity.this,
                    Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                //申请权限，第二个参数为权限,第三个参数为请求码（自定义码）
                ActivityCompat.requestPermissions(SignDoctorIndexActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        123);
            }else {
                dialTeamPhone();
            }
        }else {
            dialTeamPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array from a cancelled request, leaves the call unplaced.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialTeamPhone();
        }
    }

    /**
     * 团队电话拨打
     */
    private void dialTeamPhone(){
        Intent intent = new Intent();
        // ACTION_CALL places the call directly and needs CALL_PHONE, which is why the permission
        // is checked first.
        intent.setAction(Intent.ACTION_CALL);    // 系统规定的 action
        // 设置拨打电话的地址
        intent.setData(Uri.parse("tel:" + CommonUtils.nullToEmpty(team.teamPhone)));
        startActivity(intent);
    }


    /**
     * 确认数据绑定
     */
    private void setupMemberAdapter() {
        // 列表显示数据
        memberAdapter = new SignDoctorAdapter(activity, members, itemClickListener);
        memberListView.setAdapter(memberAdapter);
    }

    /**
     * 请求接口获取团队成员列表
     */
    private void loadTeamMembers() {
        Map<String, String> paramQueryTeamMember = new HashMap<String, String>();
        paramQueryTeamMember.put("teamId", team.id);// 团队id
        paramQueryTeamMember.put("pageNo", "");
        paramQueryTeamMember.put("pageSize", "");
        paramQueryTeamMember.put("verbId", "queryCommuSignTeamMenber");

        // Members are queried by team id and the user's city code.
        ApiClient.getApiService()
                .dwellerQueryCommuSignTeamMenber(team.id, user.getCITYCODE())
                .enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String msg) throws JSONException {
                        if (!StringUtils.isDataEmpty(response.getData().toString())) {
                            try {
                                JSONObject object = new JSONObject(response.getData().toString());
                                String flag = object.getString("flag");
                                // Only flag "1" counts as an error. A missing flag throws inside
                                // the try and shows the same error message.
                                if ("1".equals(flag)) {
                                    ToastUtils.showShortToast(activity, "服务器返回数据出错");
                                } else {
                                    // Members are cleared before parsing, so a reply with an empty
                                    // member list leaves the list empty without notifying the
                                    // adapter.
                                    members.clear();
                                    SignDoctorIndexResult result = JsonUtil.fromJson(response.getData().toString(), SignDoctorIndexResult.class);

                                    // With no members, applyTeamData is skipped, so the header
                                    // text and the leader bean stay as they were.
                                    if (!ListUtils.isEmpty(result.data.commuSignTeamMenberFormList)) {
                                        applyTeamData(result.data);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast(activity, "服务器返回数据出错");
                            }
                        }
                    }
                }));
    }
    /**
     * 请求团队列表成功，处理数据
     */
    private void applyTeamData(SignDoctorInfoDataBean bean) {
        List<SignDoctorInfoBean> lists = bean.commuSignTeamMenberFormList;
        for (int i = 0; i < lists.size(); i++) {
            // The member whose trimmed staff id equals teamLeaderId becomes the leader and is
            // removed, so the leader appears in the header and not in the list; if none matches,
            // the default bean stays.
            if (lists.get(i).hspStaffBaseinfoId.trim().equals(bean.teamLeaderId)) {
                teamLeader = lists.get(i);
                lists.remove(i);
            }
        }
        // 头部团队信息
        showTeamHeader(teamLeader, bean);

        // Team-level values overwrite the leader bean that the leader and services screens
        // receive; hspName comes from CommonUtils.defaultIfBlank of the team's hspName and
        // areaName.
        teamLeader.teamId = bean.id;
        teamLeader.doctorName = bean.teamPrincipal;
        teamLeader.hspName = CommonUtils.defaultIfBlank(bean.hspName, bean.areaName);

        members.addAll(lists);
        // The list view shows the new members only after this notify call.
        memberAdapter.notifyDataSetChanged();
    }


    /**
     * 显示团队头部，"团队信息"
     */
    private void showTeamHeader(SignDoctorInfoBean teamLeader, SignDoctorInfoDataBean bean) {
        // An empty team description shows a placeholder message instead of a blank field.
        if (TextUtils.isEmpty(bean.teamComments)) {
            teamIntroTv.setText("暂时没有团队介绍");
        } else {
            teamIntroTv.setText(CommonUtils.nullToEmpty(bean.teamComments));
        }
        teamHeaderNameTv.setText(CommonUtils.nullToEmpty(bean.teamPrincipal));

        // Hospital and phone come from the team passed in through the Intent, not from the server
        // reply.
        teamHistoryTv.setText(CommonUtils.nullToEmpty(team.hspName));// 团队所属医院
        teamPhoneTv.setText(CommonUtils.nullToEmpty(team.teamPhone));// 团队电话
    }

    /**
     * 团队成员列表item中一些点击事件的处理
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.consult_doctor_bt://咨询
                    // The cast requires the adapter to have set each row's position as an Integer
                    // tag; that position indexes members.
                    int position = (int) v.getTag();
                    SignDoctorInfoBean bean = members.get(position);

                    Intent askIntent = new Intent(activity, AskCreate2Activity.class);
                    // The consult screen receives the doctor's staff id and name.
                    askIntent.putExtra("tag_text", bean.hspStaffBaseinfoId);
                    askIntent.putExtra("TAG_TEXT_ONE", bean.doctorName);
                    startActivity(askIntent);
                    break;
                case R.id.relative_lay:
                    int pos = (int) v.getTag();
                    SignDoctorInfoBean doctorBean = members.get(pos);
                    Intent intent = new Intent(activity, DoctorDetailActivity.class);
                    intent.putExtra("tag_text", doctorBean.hspStaffBaseinfoId);
                    // The detail screen receives the staff id plus a true boolean flag.
                    intent.putExtra("TAG_BOOLEAN", true);
                    startActivity(intent);
                    break;
            }
        }
    };

}
