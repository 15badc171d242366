/*
 * Loads one doctor's profile by the id in the "tag_text" extra and shows the name, department,
 * hospital, three scores, skills, introduction and department phone. onCreate stops with a toast
 * when the id is missing. Otherwise it binds the views and listeners before loading, so the reply
 * always finds them in place. The loaded DoctorDetailInfo is kept in detailInfo, which the call
 * and consultation buttons need; until it arrives they only show a toast. Calling checks the
 * CALL_PHONE permission and continues in onRequestPermissionsResult once it is granted.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorDetailInfo;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorDetailResult;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 医生详情界面 */
public class DoctorDetailActivity extends BaseActivity
{
    private TextView backTv, titleTv, nameTv, departTv, addressTv, serviceAttitudeTv, specialtyTv,
            beHelpTv, linkPhoneTv, introTv, beGoodTv;

    private RatingBar ratingBar;

    private ImageView logoIv, serviceAttitudeIv, specialtyIv, beHelpIv, callIv;

    private Button inquireBtn, pushBtn;

    private LinearLayout pushLayout;

    /**
     * Doctor id from the "tag_text" extra; it is required, and it is forwarded to the consultation
     * and push screens.
     */
    private String doctorId;

    private User currentUser;

    /**
     * From the "TAG_BOOLEAN" extra, true when absent; decides whether the consultation button is
     * shown.
     */
    private boolean showInquire;

    /**
     * Null until loadDetail succeeds; the click handlers check it before they use its phone number
     * or name.
     */
    private DoctorDetailInfo detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_detail_activity_lay);

        currentUser = UserManager.getInstance().getUser(context);
        doctorId = getIntent().getStringExtra("tag_text");
        showInquire = getIntent().getBooleanExtra("TAG_BOOLEAN", true);

        // Only a null id is rejected; an empty string still goes on to load.
        if (doctorId == null)
        {
            ToastUtils.showShortToast(this, "数据异常");
            finish();
        }
        else
        {
            initViews();

            bindListeners();

            loadDetail();
        }
    }

    private void loadDetail()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("verbId", "findDoctorDetail");
        params.put("doctorId", doctorId);
        // Only data whose "flag" is "0" fills the screen. Any other flag leaves the views empty,
        // and a parse error is caught and logged.
        ApiClient.getApiService().findDoctorDetail(doctorId, currentUser.getCITYCODE()).enqueue(new JsonCallback
                (new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isOk, BaseResponse response, String resultData) throws JSONException {
                        if (!StringUtil.isEmpty(response.getData().toString()))
                        {
                            try {
                                if ("0".equals(new JSONObject(response.getData().toString()).getString("flag")))
                                {
                                    DoctorDetailResult detailResult = JsonUtil.fromJson(response.getData().toString(), DoctorDetailResult.class);
                                    bindDetail(detailResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void bindDetail(DoctorDetailResult result)
    {
        // Stored first so the click handlers can use the loaded phone number and name.
        detailInfo = result.data;

        // The logo is always the bundled default picture; no field of the result is used for it.
        Picasso.with(this).load(R.drawable.loginman).into(logoIv);

        nameTv.setText(detailInfo.doctorName);

        departTv.setText(detailInfo.doctorDeptName + "  " + detailInfo.doctorTitle);
        addressTv.setText(detailInfo.doctorHspName);


        setScoreView(serviceAttitudeTv, serviceAttitudeIv, detailInfo.serviceScore);
        setScoreView(specialtyTv, specialtyIv, detailInfo.professionalScore);
        setScoreView(beHelpTv, beHelpIv, detailInfo.helpScore);

        beGoodTv.setText(detailInfo.doctorBeGood);
        introTv.setText(detailInfo.synopsis);
        linkPhoneTv.setText(detailInfo.deptTelPhone);
        // The service score is halved for the star bar: a score of 7 shows 3.5 stars, the reverse
        // of the doubling used when scores are submitted.
        ratingBar.setRating((float)detailInfo.serviceScore * 0.5f);
    }

    private void initViews()
    {
        backTv = (TextView)findViewById(R.id.tv_back);
        titleTv = (TextView)findViewById(R.id.tv_title);
        titleTv.setText("医生详情");

        logoIv = (ImageView)findViewById(R.id.doctorLogo);
        nameTv = (TextView)findViewById(R.id.doctorName);
        departTv = (TextView)findViewById(R.id.doctorDepart);
        addressTv = (TextView)findViewById(R.id.addressTv);
        callIv = (ImageView)findViewById(R.id.callBtn);
        serviceAttitudeTv = (TextView)findViewById(R.id.serviceAttitude);
        serviceAttitudeIv = (ImageView)findViewById(R.id.serviceAttitudeIv);
        specialtyTv = (TextView)findViewById(R.id.specialty);
        specialtyIv = (ImageView)findViewById(R.id.specialtyIv);
        beHelpTv = (TextView)findViewById(R.id.beHelp);
        beHelpIv = (ImageView)findViewById(R.id.beHelpIv);
        beGoodTv = (TextView)findViewById(R.id.beGoodTv);
        introTv = (TextView)findViewById(R.id.introTv);
        linkPhoneTv = (TextView)findViewById(R.id.linkPhone);

        inquireBtn = (Button)findViewById(R.id.inqureDoctor);
        pushBtn = (Button)findViewById(R.id.DoctorPush);
        pushLayout = (LinearLayout)findViewById(R.id.inqure_push_lay);

        // The push button is hidden in both cases; showInquire decides only whether the
        // consultation button appears.
        if (showInquire)
        {
            pushBtn.setVisibility(View.GONE);
            inquireBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            pushBtn.setVisibility(View.GONE);
            inquireBtn.setVisibility(View.GONE);
        }
        ratingBar = (RatingBar) findViewById(R.id.all_attitude);
    }

    private void bindListeners()
    {
        backTv.setOnClickListener(clickListener);
        callIv.setOnClickListener(clickListener);
        inquireBtn.setOnClickListener(clickListener);
        pushBtn.setOnClickListener(clickListener);
    }

    /**
     * Writes the score as text and picks a colour and icon by band: below 4 is gray and low, from
     * 4 up to but not including 8 is middle, and 8 or more is high. For example, 7.5 shows "7.5"
     * with the middle icon, and 8.0 shows the high one.
     */
    private void setScoreView(TextView tv, ImageView iv, double v)
    {
        if (tv == null || iv == null)
        {
            return;
        }
        tv.setText(v + "");
        if (v < 4)
        {
            tv.setTextColor(getResources().getColor(R.color.gray));
            iv.setImageResource(R.drawable.inquiry_low);
        }
        else if (v >= 4 && v < 8)
        {
            tv.setTextColor(getResources().getColor(R.color.cg1));
            iv.setImageResource(R.drawable.inquiry_middle);
        }
        else
        {
            tv.setTextColor(getResources().getColor(R.color.co1));
            iv.setImageResource(R.drawable.inquiry_high);
        }
    }

    /**
     * A single listener serves all four buttons and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.callBtn:
                    // Needs the loaded phone number; before the detail arrives, or when it has no
                    // phone, a toast is shown instead of a call.
                    if (detailInfo == null || TextUtils.isEmpty(detailInfo.deptTelPhone))
                    {
                        ToastUtils.showShortToast(DoctorDetailActivity.this, "手机号不能为空");
                        return;
                    }
                    callPhone(detailInfo.deptTelPhone);
                    break;
                case R.id.inqureDoctor:
                    if (detailInfo == null)
                    {
                        ToastUtils.showShortToast(DoctorDetailActivity.this, "数据异常");
                        return;
                    }
                    if (TextUtils.isEmpty(detailInfo.doctorName))
                    {
                        ToastUtils.showShortToast(DoctorDetailActivity.this, "数据异常");
                        return;
                    }
                    
                    // Reached only with a loaded detail and a non-empty name, so the consultation
                    // form receives both the id and the name.
                    Intent doctorIntent = new Intent(DoctorDetailActivity.this, AskCreate2Activity.class);
                    doctorIntent.putExtra("tag_text", doctorId);
                    doctorIntent.putExtra("TAG_TEXT_ONE", detailInfo.doctorName);
                    startActivity(doctorIntent);

                    break;
                case R.id.DoctorPush:
                    Intent intent = new Intent(DoctorDetailActivity.this, DoctorPushActivity.class);
                    intent.putExtra("tag_text", doctorId);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void callPhone(String phone)
    {
        // From API 23 CALL_PHONE is a runtime permission. When it is not granted, this tap
        // requests it (request code 123); the call is placed once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int checkPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);

            if (checkPermission != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.CALL_PHONE }, 123);
            }
            else
            {
                dialPhone(phone);
            }
        }
        else
        {
            dialPhone(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only for request code 123 with the first result granted; a denial does nothing.
        // detailInfo is already set here, because the request is made only after the click handler
        // has checked it.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            dialPhone(detailInfo.deptTelPhone);
        }
    }

    private void dialPhone(String phone)
    {
        // ACTION_CALL places the call at once without the dialer's confirmation, which is why the
        // CALL_PHONE permission is needed.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
