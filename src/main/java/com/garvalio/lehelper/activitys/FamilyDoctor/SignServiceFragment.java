/*
 * Shows a family-doctor team screen that opens in one of two modes, decided by the home-page
 * request sent from onCreate. If that response's "flag" is "1", the user counts as unsigned: the
 * no-sign list is set up and the area's teams are fetched in pages of 20 through pull-to-refresh
 * and load-more. Otherwise the signed team is copied into signTeam, the signed views and listeners
 * are bound, and the team's members are fetched; the member matching the leader id goes to the
 * header and the rest fill the list. The sign state is written to the IsSignFlag singleton, which
 * the "my sign service" button reads. Calling the team phone asks for the CALL_PHONE permission at
 * run time first.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.Manifest;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.SignDoctorAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetHomePageInfoResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsSignFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorIndexResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoDataBean;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring.adapter.GotoSignDoctorAdapter;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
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
import com.garvalio.lehelper.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignServiceFragment extends BaseActivity implements XListView.OnXListViewListener {
    private XListView noSignListView;// 加载更多团队
    private User currentUser;
    private boolean teamFlag;
    private GetHomePageInfoResult homePageInfo;
    private TextView signIndexTitle;
    private LinearLayout teamIntroLayout;
    private LinearLayout teamHeaderLayout;
    private TextView areaNameText;
    private TextView contractDoctorName;
    private TextView contractDoctorDepartment;
    private TextView contractDoctorPosition;
    private TextView teamNameText;
    private TextView teamIntroText;
    private TextView teamHistoryText;
    private TextView teamPhoneText;
    private TextView signTitleView;
    private ImageView photoImage;
    private Button moreServiceButton;
    private ImageButton backButton;
    private RoundImageView roundPhotoImage;
    private RoundImageView avatarImage;
    private RoundImageView noSignHeaderImage;
    private InScrollViewListView teamMemberList;

    private GotoSignDoctorAdapter noSignAdapter;
    private SignDoctorAdapter teamMemberAdapter;

    /**
     * Starts as an empty bean so the header click always has something to pass; bindTeamData
     * replaces it when a member's id matches the leader id, and otherwise fills this empty bean
     * with the team-level fields.
     */
    private SignDoctorInfoBean teamLeader = new SignDoctorInfoBean();

    private TextView noSignTitleText;
    /**
     * Shared with teamMemberAdapter, so it is cleared and refilled in place and never reassigned;
     * itemClickListener indexes into it by row position.
     */
    private List<SignDoctorInfoBean> teamMembers = new ArrayList<SignDoctorInfoBean>();
    /**
     * Shared with noSignAdapter in the same way; loadSignTeamPage clears it for page 1 and appends
     * for later pages.
     */
    private List<GotoSignDoctorBean> signTeams = new ArrayList<GotoSignDoctorBean>();
    /**
     * Set only in the signed branch of loadHomePage; the member request, header, phone click,
     * dialing and the "my sign service" button all read it, so none of them may run in the
     * unsigned mode.
     */
    private GotoSignDoctorBean signTeam;
    /**
     * One-based page number for the team list; it goes up before a load-more request and back down
     * when that request fails.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user must be loaded before loadHomePage, which sends its pid, user id and city code.
        currentUser = UserManager.getInstance().getUser(context);
        setContentView(R.layout.sign_service_fragment_lay);
        backButton = (ImageButton) findViewById(R.id.goto_sign_back_ibt);
        // The back button is set up here because it is needed in both modes, while the rest of the
        // views wait for the home-page response.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadHomePage();
    }

    /**
     * Looks up the views of the signed mode; it must run before bindListeners, which attaches
     * listeners to these views.
     */
    private void initViews() {
        signIndexTitle = (TextView) findViewById(R.id.sign_index_title);
        roundPhotoImage = (RoundImageView) findViewById(R.id.roundImageView);
        teamIntroLayout = (LinearLayout) findViewById(R.id.sign_team_introduce_lay);
        teamIntroText = (TextView) findViewById(R.id.sign_team_introduce_tv);
        teamNameText = (TextView) findViewById(R.id.sign_teamheader_name_tv);
        teamHistoryText = (TextView) findViewById(R.id.sign_team_his_tv);
        teamPhoneText = (TextView) findViewById(R.id.sign_team_ohone_tv);
        teamMemberList = (InScrollViewListView) findViewById(R.id.listView);
        moreServiceButton = (Button) findViewById(R.id.more_service_bt);
        photoImage = (ImageView) findViewById(R.id.photo_img);
        contractDoctorName = (TextView) findViewById(R.id.contract_doctor_name);
        contractDoctorDepartment = (TextView) findViewById(R.id.contract_doctor_department);
        contractDoctorPosition = (TextView) findViewById(R.id.contract_doctor_position);
        areaNameText = (TextView) findViewById(R.id.area_name);
        teamHeaderLayout = (LinearLayout) findViewById(R.id.team_header_lay);
        moreServiceButton.setText("我的签约服务");


        signIndexTitle.setText("家庭医生签约团队介绍");
    }

    private void bindListeners() {
        moreServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the user is unsigned, since signTeam.signPsnId only exists
                // after the signed branch of loadHomePage.
                if (IsSignFlag.getInstance().isSignFlag()) {
                    Intent intent = new Intent(SignServiceFragment.this, MySignServiceListActivity.class);
                    intent.putExtra("tag_text", signTeam.signPsnId);
                    startActivity(intent);
                }
            }
        });
        teamMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SignDoctorInfoBean _bean = (SignDoctorInfoBean) parent.getItemAtPosition(position);
                Intent i = new Intent(SignServiceFragment.this, SignDoctorInfoActivity.class);
                i.putExtra("TAG_CLASS", _bean);
                startActivity(i);
            }
        });
        teamHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SignServiceFragment.this, SignDoctorInfoActivity.class);
                i.putExtra("TAG_CLASS", teamLeader);
                startActivity(i);
            }
        });
        roundPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        teamPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call is only started when the team has a phone number, so an empty "tel:"
                // intent is never sent.
                if (!TextUtils.isEmpty(CommonUtils.blankToEmpty(signTeam.teamPhone))) {
                    checkCallPermission();
                }
            }
        });
    }

    /**
     * On Android 6.0 and above CALL_PHONE must be granted at run time; request code 123 is matched
     * again in onRequestPermissionsResult, which dials once the user allows it. Older versions
     * grant it at install, so the call goes straight out.
     */
    private void checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SignServiceFragment.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
            } else {
                // 已经允许了，直接打电话
                dialTeamPhone();
            }
        } else {
            dialTeamPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only CALL_PHONE was requested; a denial or an
        // empty result (a cancelled dialog) leaves the call unmade.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialTeamPhone();
        }
    }

    private void dialTeamPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call at once rather than opening the dialer, which is why the
        // permission check above is needed.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + CommonUtils.blankToEmpty(signTeam.teamPhone));
        intent.setData(data);

        startActivity(intent);
    }

    /**
     * The adapter must exist before loadTeamMembers returns, because bindTeamData calls
     * notifyDataSetChanged on it.
     */
    private void initTeamAdapter() {
        teamMemberAdapter = new SignDoctorAdapter(this, teamMembers, itemClickListener);
        teamMemberList.setAdapter(teamMemberAdapter);
    }

    private void loadTeamMembers() {
        Map<String, String> _params = new HashMap<String, String>();
        _params.put("teamId", signTeam.id);
        _params.put("pageNo", "");
        _params.put("pageSize", "");
        _params.put("verbId", "queryCommuSignTeamMenber");

        // The success flag b is not checked here; a response with non-empty data whose "flag" is
        // "1" is treated as a server error, and anything else is parsed as the member list.
        ApiClient.getApiService().dwellerQueryCommuSignTeamMenber(signTeam.id, currentUser.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean b, BaseResponse response, String s) throws JSONException {
                if (!StringUtils.isEmpty(response.getData().toString())) {
                    try {
                        if ("1".equals(new JSONObject(response.getData().toString()).getString("flag"))) {
                            ToastUtils.showShortToast(SignServiceFragment.this, "服务器返回数据出错");
                        } else {
                            // The list is cleared before parsing, so an empty member list leaves
                            // the screen with no members rather than stale ones.
                            teamMembers.clear();
                            SignDoctorIndexResult _commuSignTeamMenberResult = JsonUtil.fromJson(response.getData().toString(), SignDoctorIndexResult.class);
                            if (!ListUtils.isEmpty(_commuSignTeamMenberResult.data.commuSignTeamMenberFormList)) {
                                bindTeamData(_commuSignTeamMenberResult.data);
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
     * 取出团队负责人，其余成员加入列表
     *
     * @param data
     */
    private void bindTeamData(SignDoctorInfoDataBean data) {
        // The server's list is changed in place and then appended to teamMembers, so the leader,
        // once found, is shown only in the header.
        List<SignDoctorInfoBean> commuSignTeamMenberFormList = data.commuSignTeamMenberFormList;
        for (int i = 0; i < commuSignTeamMenberFormList.size(); i++) {
            {
                // The member id is trimmed before it is compared with teamLeaderId, so ids that
                // differ only by surrounding spaces still match.
                if (commuSignTeamMenberFormList.get(i).hspStaffBaseinfoId.trim().equals(data.teamLeaderId)) {
                    teamLeader = commuSignTeamMenberFormList.get(i);
                    commuSignTeamMenberFormList.remove(i);
                }
            }
        }
        fillTeamHeader(teamLeader, data);
        // Team-level fields are written into the leader bean after the header is filled, so
        // SignDoctorInfoActivity gets the team id, the principal's name and a hospital name from
        // hspName or areaName when the header is clicked.
        teamLeader.teamId = data.id;
        teamLeader.doctorName = data.teamPrincipal;
        teamLeader.hspName = CommonUtils.defaultIfBlank(data.hspName, data.areaName);
        teamMembers.addAll(commuSignTeamMenberFormList);
        teamMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header text from the member response (intro, principal) and from signTeam
     * (hospital name, phone).
     */
    private void fillTeamHeader(SignDoctorInfoBean bean, SignDoctorInfoDataBean data) {
        // TextUtils.isEmpty treats both null and "" as empty, so either shows the placeholder
        // text.
        if(TextUtils.isEmpty(data.teamComments)){
            teamIntroText.setText("暂时没有团队介绍");
        }else{
            teamIntroText.setText(CommonUtils.blankToEmpty(data.teamComments));
        }
        teamNameText.setText(CommonUtils.blankToEmpty(data.teamPrincipal));
        teamHistoryText.setText(CommonUtils.blankToEmpty(signTeam.hspName));
        teamPhoneText.setText(CommonUtils.blankToEmpty(signTeam.teamPhone));
    }

    private void loadHomePage() {

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("verbId", "getHomePage");
        ApiClient.getApiService().DwellerGetHomePage(currentUser.getPid(), currentUser.getUserId(), currentUser.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean b, BaseResponse response, String s) throws JSONException {
                // When the request fails, only the message s is shown and neither mode is set up,
                // so the screen keeps just its back button.
                if (b) {
                    if (StringUtils.isEmpty(response.getData().toString())) {
                        // Empty data marks the user unsigned but builds no layout, so nothing more
                        // is shown.
                        IsSignFlag.getInstance().setSignFlag(false);
                    } else {
                        try {
                            // A "flag" of "1" means the user has no signed team; the order matters
                            // because initNoSignAdapter needs the list view found in
                            // showNoSignLayout before loadSignTeamPage fills it.
                            if ("1".equals(new JSONObject(response.getData().toString()).getString("flag"))) {
                                IsSignFlag.getInstance().setSignFlag(false);
                                showNoSignLayout();
                                initNoSignAdapter();
                                loadSignTeamPage();
                            } else {
                                homePageInfo = JsonUtil.fromJson(response.getData().toString(), GetHomePageInfoResult.class);
                                // The flag is set before the views are bound so the "my sign
                                // service" button already sees the signed state.
                                IsSignFlag.getInstance().setSignFlag(true);
                                signTeam = new GotoSignDoctorBean();
                                signTeam.id = homePageInfo.data.commuSignTeamForm.id;
                                signTeam.teamName = homePageInfo.data.commuSignTeamForm.teamName;
                                signTeam.hspName = homePageInfo.data.commuSignTeamForm.hspName;
                                signTeam.teamPhone = homePageInfo.data.commuSignTeamForm.teamPhone;
                                signTeam.signPsnId = homePageInfo.data.commuSignPsn.id;
                                // initViews, bindListeners, initTeamAdapter and loadTeamMembers
                                // must run in this order: each step uses the views or the adapter
                                // made by the one before it.
                                initViews();
                                bindListeners();
                                initTeamAdapter();
                                loadTeamMembers();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showShortToast(s);
                }

            }

        }));
    }

    /**
     * 未签约显示签约团队列表
     */
    private void showNoSignLayout() {
        noSignHeaderImage = (RoundImageView) findViewById(R.id.roundimag);
        noSignHeaderImage.setVisibility(View.VISIBLE);
        noSignTitleText = (TextView) findViewById(R.id.goto_sign_title);
        noSignTitleText.setText("家庭医生团队");
        noSignListView = (XListView) findViewById(R.id.no_sign_xListView);
        // Both pull-to-refresh and load-more are switched on; loadSignTeamPage later switches
        // load-more off once a short page arrives.
        noSignListView.setCanLoading(true);
        noSignListView.setCanRefreshing(true);
        noSignListView.setXListViewListener(this);
        noSignListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                GotoSignDoctorBean _bean = (GotoSignDoctorBean) parent.getItemAtPosition(position);
                if (_bean != null) {
                    // Teams with status "1" cannot be opened and get a toast instead; any other
                    // status opens SignDoctorIndexActivity with the team bean.
                    if (_bean.status.equals("1")) {
                        ToastUtils.showShortToast(SignServiceFragment.this, "该团队已经注销，请选择其他医生团队O(∩_∩)O~");
                        return;
                    }
                    Intent _intent = new Intent(SignServiceFragment.this, SignDoctorIndexActivity.class);
                    _intent.putExtra("TAG_CLASS", _bean);
                    startActivity(_intent);
                }
            }
        });

        noSignHeaderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initNoSignAdapter() {
        noSignAdapter = new GotoSignDoctorAdapter(SignServiceFragment.this, signTeams);
        noSignListView.setAdapter(noSignAdapter);
    }

    private void loadSignTeamPage() {
        Map<String, String> _params = new HashMap<String, String>();
        _params.put("pageNo", "" + pageNo);
        _params.put("pageSize", "20");
        _params.put("verbId", "queryCommuSignTeam");
        // The request sends the user's area id, city code, the current page number and a fixed
        // page size of 20.
        ApiClient.getApiService().dwellerQueryCommuSignTeam(currentUser.getAreaId(), currentUser.getCITYCODE(), "" + pageNo, "20").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean b, BaseResponse response, String s) throws JSONException {
                // The refresh and load spinners are stopped first so they end on every outcome,
                // including errors.
                noSignListView.stopRefreshAndLoad();
                if (!b) {
                    showShortToast(s);
                    // A failed load-more gives back its page number so the next load-more asks for
                    // the same page; page 1 is never lowered.
                    if (pageNo > 1) pageNo--;
                } else if (!StringUtils.isEmpty(response.getData().toString())) {
                    try {
                        if ("1".equals(new JSONObject(response.getData().toString()).getString("flag"))) {
                            ToastUtils.showShortToast(SignServiceFragment.this, "服务器返回数据出错");
                            if (pageNo > 1) pageNo--;
                        } else {
                            GotoSignDoctorResult _result = JsonUtil.fromJson(response.getData().toString(), GotoSignDoctorResult.class);
                            // Page 1 replaces the teams and later pages append; a page short of 20 ends loading.
                            if (pageNo == 1) {
                                signTeams.clear();
                            }
                            if (!ListUtils.isEmpty(_result.data)) {
                                signTeams.addAll(_result.data);
                            }
                            // Load-more stays on only while every page so far came back full.
                            // Example: after page 2 with 35 teams, 35 < 40 turns it off; with 40
                            // teams it stays on.
                            noSignListView.setCanLoading(signTeams.size() >= pageNo * 20);
                            noSignAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        if (pageNo > 1) pageNo--;
                        e.printStackTrace();
                    }
                }
            }

        }));
    }

    /**
     * Handles clicks on the buttons inside the member rows; each view's tag must hold an Integer
     * index into teamMembers.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The consult button opens AskCreate2Activity with the doctor's staff id and name.
            if (i == R.id.consult_doctor_bt) {
                int _index = (Integer) v.getTag();
                SignDoctorInfoBean _bean = teamMembers.get(_index);
                Intent _intent = new Intent(SignServiceFragment.this, AskCreate2Activity.class);
                _intent.putExtra("tag_text", _bean.hspStaffBaseinfoId);
                _intent.putExtra("TAG_TEXT_ONE", _bean.doctorName);
                startActivity(_intent);
            } else if (i == R.id.relative_lay) {
                int _index = (Integer) v.getTag();
                SignDoctorInfoBean _bean = teamMembers.get(_index);
                Intent _intent = new Intent(SignServiceFragment.this, DoctorDetailActivity.class);
                _intent.putExtra("tag_text", _bean.hspStaffBaseinfoId);
                _intent.putExtra("TAG_BOOLEAN", true);
                startActivity(_intent);
            }
        }


    };


    @Override
    public void onRefresh() {
        // 这里是下拉刷新调的方法
        pageNo = 1;
        loadSignTeamPage();
    }

    @Override
    public void onLoadMore() {
        // Each load-more asks for the page after the last one loaded, e.g. 1 then 2 then 3; a page
        // that fails is asked for again.
        pageNo = pageNo + 1;
        loadSignTeamPage();
        // 上拉加载更多调的方法
    }
}
