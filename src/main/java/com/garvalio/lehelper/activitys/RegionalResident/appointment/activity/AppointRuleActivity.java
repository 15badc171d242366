/*
 * Shows the appointment rule screen with a title and a back control that closes it. loadRule
 * requests details for the hospital whose id arrives in the intent extra "hspId", sending the
 * current user's id and city code. On a flag other than "0" it shows the server's err text as a
 * toast. onCreate binds views and listeners but does not call loadRule itself.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointRuleActivity extends ActivitySupport implements View.OnClickListener {

    private User user;
    private TextView titleView;
    private TextView backView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_appointrule);
        // The user is read with the context held by DeviceConfig rather than this activity;
        // loadRule needs it non-null, since it reads the id and city code.
        user = UserManager.getInstance().getUser(DeviceConfig.context);
        initViews();
        setListeners();

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("预约规则");
        backView=(TextView) findViewById(R.id.tv_back);

    }


    public void loadRule() {
        ApiClient.getApiService()
                .getHospitalDetail("android",getIntent().getStringExtra("hspId"), user.getId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse rep, String errMsg) {
                        if (success) {
                            ReJson hospitalInfo = JsonUtil.fromJson(rep.getData().toString(), ReJson.class);
                            // Only a null parse result shows the load-failure toast; unlike the
                            // region screen, a parsed object with null data still goes on to the
                            // flag check.
                            if (hospitalInfo == null) {
                                Toast.makeText(AppointRuleActivity.this, "加载医院信息失败！", Toast.LENGTH_LONG).show();
                                Log.i("TAG","查询失败2");
                            } else {
                                try {
                                    JSONObject result = new JSONObject(rep.getData().toString());
                                    // Only a string "0" flag is treated as success.
                                    if ("0".equals(result.get("flag"))) {
                                        // The data object is read only when the typed parse also
                                        // found data; getJSONObject throws if the field is missing
                                        // or not an object, which lands in the catch below.
                                        if (hospitalInfo.getData() != null) {
                                            result.getJSONObject("data");
                                        }
                                    } else {
                                        Toast.makeText(AppointRuleActivity.this, result.getString("err"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    // Parse errors are logged only, with no message shown to the
                                    // user.
                                    Log.i("TAG","查询失败3");
                                }

                            }
                        }
                    }
                }));
    }



    /**
     * Relies on initViews having set backView first, as onCreate does.
     */
    protected void setListeners() {backView.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }

    }
}
