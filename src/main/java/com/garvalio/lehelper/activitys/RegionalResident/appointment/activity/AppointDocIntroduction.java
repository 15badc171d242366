/*
 * Shows a doctor's profile screen, filled mostly from intent extras, and keeps a follow toggle in
 * step with the server. On creation it reads the current user, binds the views from the extras,
 * and then queues two requests: one reads whether the doctor is followed and the other replaces
 * the hospital address. Tapping the follow icon sends a follow or an unfollow request, chosen by
 * followState. Each reply with flag "0" updates both followState and the icon, so the field and
 * the icon always change together and must stay that way.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import com.garvalio.lehelper.application.Constant;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointDocIntroduction extends ActivitySupport implements View.OnClickListener {
    private TextView hspName, doctorName, doctorPost, deptName, synopsis, skillText, titleText,
            backButton, headerText, hspAddressText;
    private ImageView followImage;
    private LinearLayout addressLayout;
    // 0 when the doctor is followed, 3 otherwise
    private int followState = 3;
    private RoundImageView doctorPhoto;
    User user;
    private String docId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_doctor_introduction);
        // The user is read before any request is queued, because every request below passes
        // user.getId() and user.getCITYCODE(). A null user would throw at the first of them.
        user = UserManager.getInstance().getUser(this);
        // Two different extra keys are in play here. The photo request reads "docId", while the
        // follow requests read "docid". This log prints both side by side.
        Log.e("TAG", "docid=" + getIntent().getStringExtra("docid") + "docId=" + getIntent().getStringExtra("docId"));
        // initViews must run before bindClickListeners and the two loads, because they use the
        // view fields it assigns.
        initViews();
        bindClickListeners();
        loadFollowState();
        // This is queued after initViews, so the server address, when it arrives, overwrites the
        // one shown from the "hspaddress" extra.
        loadHospitalAddress();
    }

    public void loadHospitalAddress() {
        // The hospital comes from the "hspId" extra. The request is queued and onResult runs
        // later. When it fails, nothing is changed and the intent's address stays.
        ApiClient.getApiService().getHospitalDetail("android", getIntent().getStringExtra("hspId"), user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse >() {
            @Override
            public void onResult(boolean success, BaseResponse model, String msg ) {
                if (success){
                    // The reply is parsed into ReJson only as a gate. It is parsed again as a raw
                    // JSONObject only when that result and its data are both non-null.
                    ReJson re= JsonUtil.fromJson(model.getData().toString(),ReJson.class);
                    if(re!=null&&re.getData()!=null) {
                        try {
                            JSONObject obj=new JSONObject(model.getData().toString());
                            Object flag=obj.get("flag");
                            // This matches only the string "0". If the server sent flag as a JSON
                            // number, get returns an Integer, String.equals fails, and the address
                            // is left as it was.
                            if ("0".equals(flag)) {
                                JSONObject data=obj.getJSONObject("data");
                                String address=data.getString("address");
                                hspAddressText.setText(address);
                                // The address row is hidden only when the server's address is
                                // empty. A missing "address" key throws instead and lands in the
                                // catch below.
                                if(hspAddressText.getText().toString().equals("")){
                                    addressLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            Log.i("TAG", "查询失败3");
                        }

                    }else {
                        Log.i("TAG", "查询失败2");
                    }
                }
            }
        }));
    }

    private void initViews() {
        doctorPhoto = (RoundImageView) this.findViewById(R.id.appoint_doctorimg);
        // The photo URL takes the "docId" extra. If that extra is absent, string concatenation
        // puts "null" at the end of the URL.
        ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical//GetDoctorPhoto?docId=" + getIntent().getStringExtra("docId"), doctorPhoto, this, R.drawable.plugin_camera_no_pictures);
        Log.e("TAG", "url====" + Constant.HOST + "/api/IntelligentMedical//searchHspAction.do?verbId=getDoctorPhoto&doctorId=" + getIntent().getStringExtra("docId") + "&imageType=png&defaultImage=searchTreatment/images/u30.png&contentType=image/png");
        titleText = (TextView) this.findViewById(R.id.tv_title);
        addressLayout = (LinearLayout) this.findViewById(R.id.hsp_address_ll);
        hspAddressText = (TextView) this.findViewById(R.id.hsp_address_txt);
        // This address is only a first value; loadHospitalAddress may later replace it or hide its
        // row.
        hspAddressText.setText(getIntent().getStringExtra("hspaddress"));
        titleText.setText(getIntent().getStringExtra("doc_name"));
        backButton = (TextView) this.findViewById(R.id.tv_back);
        synopsis = (TextView) this.findViewById(R.id.synopsis);
        hspName = (TextView) this.findViewById(R.id.hsp_name);
        doctorName = (TextView) this.findViewById(R.id.doc_name);
        doctorPost = (TextView) this.findViewById(R.id.doc_post);
        deptName = (TextView) this.findViewById(R.id.doc_dept);
        skillText = (TextView) this.findViewById(R.id.skill_txt);
        followImage = (ImageView) this.findViewById(R.id.follow_img);
        hspName.setText(getIntent().getStringExtra("hsp_name"));
        doctorName.setText(getIntent().getStringExtra("doc_name"));
        doctorPost.setText(getIntent().getStringExtra("doc_zhize"));
        deptName.setText(getIntent().getStringExtra("hsp_dept"));

        // A missing skill shows a placeholder text, while a missing synopsis leaves whatever text
        // the layout set.
        if (getIntent().getStringExtra("skill") != null) {
            skillText.setText(getIntent().getStringExtra("skill"));
        } else {
            skillText.setText("暂无");
        }

        if(getIntent().getStringExtra("synopsis") !=null){

            synopsis.setText(getIntent().getStringExtra("synopsis"));
        }
    }

    public void loadFollowState() {
        // Asks whether this user follows the doctor named by the "docid" extra, then sets
        // followState and the icon from the answer. A failed request changes neither.
        ApiClient.getApiService().getFocusInfo("android",getIntent().getStringExtra("docid"),user.getId(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse >() {
            @Override
            public void onResult(boolean success, BaseResponse model, String msg ) {
                try {
                    if (success){
                        JSONObject obj = new JSONObject(model.getData().toString());
                        // The returned value is discarded, yet getString throws JSONException when
                        // "err" is missing. That drops into the empty catch and leaves followState
                        // and the icon untouched.
                        obj.getString("err");
                        Object flag = obj.get("flag");
                        // flag "0" means followed. Any other flag value, including a numeric 0,
                        // which is not the string "0", marks the doctor as not followed.
                        if ("0".equals(flag)) {
                            followState = 0;
                            followImage.setBackgroundResource(R.drawable.focus_img_huang);
                        } else {
                            followImage.setBackgroundResource(R.drawable.focus_img_hui);
                            followState = 3;
                        }
                    }

                } catch (JSONException e) {
                }
            }
        }));
    }

    public void followDoctor() {
        // Unlike the other calls, this one also sends the "doc_name" extra. On flag "0",
        // followState and the icon switch to followed; otherwise the server's err text is toasted
        // and the state stays.
        ApiClient.getApiService().focusDoc("android", getIntent().getStringExtra("docid"), user.getId(), getIntent().getStringExtra("doc_name"), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse >() {
            @Override
            public void onResult(boolean success, BaseResponse model, String msg ) {
                try {
                    if (success){
                        JSONObject obj=new JSONObject(model.getData().toString());
                        String err=obj.getString("err");
                        Object flag=obj.get("flag");
                        if ("0".equals(flag)) {
                            Toast.makeText(AppointDocIntroduction.this, "关注成功！", Toast.LENGTH_LONG).show();
                            followState = 0;
                            followImage.setBackgroundResource(R.drawable.focus_img_huang);
                        } else {
                            Toast.makeText(AppointDocIntroduction.this, err, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }));
    }


    public void unfollowDoctor() {
        // On flag "0", followState goes back to 3 and the icon turns gray. Any other flag toasts
        // the server's err text, and a parse error only logs.
        ApiClient.getApiService().releaseFocusDoc("android", getIntent().getStringExtra("docid"), user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse >() {
            @Override
            public void onResult(boolean success, BaseResponse model, String msg ) {
                if (success){
                    try {
                        JSONObject obj = new JSONObject(model.getData().toString());
                        String err = obj.getString("err");
                        Object flag = obj.get("flag");
                        if ("0".equals(flag)) {
                            Toast.makeText(AppointDocIntroduction.this, "取消关注成功！", Toast.LENGTH_LONG).show();
                            followImage.setBackgroundResource(R.drawable.focus_img_hui);
                            followState = 3;
                        } else {
                            Toast.makeText(AppointDocIntroduction.this, err, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Log.i("TAG", "查询失败，网络出错");
                    }
                }

            }
        }));
    }

    public void resetState() {
    }

    protected void bindClickListeners() {
        followImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.follow_img:
                // Any followState other than 0 counts as not followed, so a tap made before
                // loadFollowState answers sends a follow request.
                if (followState == 0) {
                    unfollowDoctor();
                } else {
                    followDoctor();
                }
                break;
            default:
                break;
        }
    }
}
