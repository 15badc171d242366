/*
 * A screen with a title and two entries. Tapping the residents entry sends the stored user's ID
 * card number to verifyIdNoForUserInfo. On a response with status 1 it shows the server message,
 * opens RegionalInhabitantsActivity, copies the returned profile fields into the user and saves it
 * through UserManager. A failed call opens SubmitInforActivity instead. Back finishes the screen,
 * and the doctor entry has no action.
 */
package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SubmitInforActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthDZActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.regionalDoctor)
    LinearLayout regionalDoctor;
    @Bind(R.id.regionalInhabitants)
    LinearLayout regionalInhabitants;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_dz);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("健康邓州");
        // The user is read once here and used later by loadUserInfo, so a user must already be
        // stored when this screen opens.
        user = UserManager.getInstance().getUser(context);

    }

    @OnClick({R.id.tv_back, R.id.regionalInhabitants, R.id.regionalDoctor})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;
            case R.id.regionalInhabitants:
                loadUserInfo();
                break;
            case R.id.regionalDoctor:
                break;
        }
    }

    private void loadUserInfo() {
        // The request is enqueued; the result is handled in the callback below.
        ApiClient.getApiService().verifyIdNoForUserInfo(user.getIDCARDNUMBER(), "android", "")
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (success) {
                            // A successful call whose status is anything other than 1 does
                            // nothing.
                            if (result.getResponseStatus() == 1) {
                                Toast.makeText(HealthDZActivity.this, message, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(context, RegionalInhabitantsActivity.class));

                                try {
                                    // The profile is read from a "data" object inside the response
                                    // data; optString returns "" for a missing key, so absent
                                    // fields overwrite the user's values with empty strings.
                                    JSONObject jobj = new JSONObject(result.getData().toString()).getJSONObject("data");
                                    user.setId(jobj.optString("id"));
                                    user.setCommConfigSexName(jobj.optString("commConfigSexName"));
                                    user.setCommConfigSexId(jobj.optString("commConfigSexId"));
                                    user.setCreateDate(jobj.optString("createDate"));
                                    user.setMobileTel(jobj.optString("mobileTel"));
                                    user.setName(jobj.optString("name"));
                                    user.setPmi(jobj.optString("pmi"));
                                    user.setIdNo(jobj.optString("idNo"));
                                    // Saving puts the server id into the stored user, and
                                    // CancelAppointFragment reads user.getId() from that same
                                    // store as its userId.
                                    UserManager.getInstance().saveUser(HealthDZActivity.this, user);
                                    Log.e("保存下来的id", user.getId());
                                } catch (JSONException e) {
                                    // Only the two parsing calls can throw, and both come before
                                    // the first setter, so a parse error changes and saves
                                    // nothing.
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            // Any failed call, whatever its cause, leads to the information
                            // submission screen.
                            Intent intent = new Intent(context, SubmitInforActivity.class);
                            startActivity(intent);
                        }
                    }
                }));
    }
}
