/*
 * Shows the logged-in user's sign team: its description, area name, phone number and a list of
 * members. onCreate binds the views, then requests the team data by the user's team id and city
 * code. A successful reply fills teamData and members, and showTeamData writes them to the screen.
 * Tapping a member opens DoctorDetailsActivity with that member's object from teamData as an
 * extra.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.TeamIntroduceAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TeamIntroduceBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TeamIntroduceDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TeamIntroducelistBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.ViewInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamIntroduceActivity extends ActivitySupport {

    private TextView tv_back;
    private TextView tv_title;
    private TextView teamIntroduceText;
    private TextView institutionText;
    private TextView phoneText;
    private  TextView textView;
    private ImageView imageView;
    User user;
    private TeamIntroduceAdapter memberAdapter;
    private ListView listView ;
    /**
     * Starts empty and is replaced by the server's member list only when that list is non-null, so
     * the adapter never gets a null list.
     */
    private List<TeamIntroducelistBean> members = new ArrayList<>();
    /**
     * Stays null until a load succeeds.
     */
    private TeamIntroduceDataBean teamData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamintroduce_layout);
        user = UserManager.getInstance().getUser(this);

        initViews();
        loadTeamData();
    }



    private void initViews(){
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("团队介绍");
        teamIntroduceText = (TextView)findViewById(R.id.teamintroduce_txt);
        institutionText = (TextView)findViewById(R.id.jigou_txt);
        phoneText = (TextView)findViewById(R.id.phone_txt);
        listView = (ListView)findViewById(R.id.listview);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamIntroduceActivity.this.finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(TeamIntroduceActivity.this, DoctorDetailsActivity.class);
                // The position indexes teamData's member list directly, which is the same list the
                // adapter shows when the server returned one. The member object is cast to
                // Serializable and passed through ViewInjector.
                ViewInjector.putExtra(intent, (Serializable) teamData.getCommuSignTeamMenberFormList().get(position));
                TeamIntroduceActivity.this.startActivity(intent);
            }
        });
    }
    /**
     * @Description:获取团队信息
     */
    private void loadTeamData(){
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "queryCommuSignTeamMenber");
        // The callback handles only a successful call; a failure leaves the screen empty and shows
        // no message.
        ApiClient.getApiService().queryCommuSignTeamMenber(user.getTeamId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse o, String err) {
                if (success) {
                    try {
                        TeamIntroduceBean result = JsonUtil.fromJson(o.getData().toString(), TeamIntroduceBean.class);
                        // A flag of "0" marks success; any other flag shows the server's err text
                        // as a toast.
                        if(result != null && "0".equals(result.getFlag())){
                            teamData = result.getData();
                            // A null member list keeps the earlier empty list, so showTeamData
                            // still builds its adapter.
                            if(teamData.getCommuSignTeamMenberFormList()!=null){
                                members = teamData.getCommuSignTeamMenberFormList();
                            }
                            showTeamData();
                        }else{
                            Toast.makeText(TeamIntroduceActivity.this, result.getErr(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or UI updates is logged and printed, and the
                        // screen keeps whatever it showed before.
                        Log.e("TAG","被catch了");
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * @Description:更新UI
     */
    private void showTeamData(){
        Log.e("TAG", "测试");
        teamIntroduceText.setText(teamData.getTeamComments());
        institutionText.setText(teamData.getAreaName());
        phoneText.setText(teamData.getTeamPhone());
        Log.e("TAG","集合=="+members.size());
        // A new adapter is built over members on each call, so the list reflects the latest
        // successful load.
        memberAdapter =new TeamIntroduceAdapter(this,members);
        listView.setAdapter(memberAdapter);

    }

}
