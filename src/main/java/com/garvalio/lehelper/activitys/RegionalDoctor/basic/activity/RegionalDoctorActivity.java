/*
 * Shows the primary-care doctor's home screen: a title, a set of entry tiles and rows that each
 * open another screen, and three round progress bars showing sign-up ratios. onCreate loads the
 * current user, binds the views, sets the title and starts an asynchronous ratio request. The
 * response is clamped, rounded and turned into percentages for the bars. Every click is routed
 * through one onClick by view id, including the message item of the popup opened from the
 * right-hand icon. A destroyed flag set in onDestroy stops late network callbacks from touching
 * the views.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.HomeDocInfoDataTeamBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignRatioBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SubmitInforActivity;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.DoctorRoundProgress;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 基层医生端
 */

public class RegionalDoctorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by the view binder and must stay non-private so it can assign them
     * directly.
     */
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.sign_application)
    ImageView sign_application;
    @Bind(R.id.sign_residents)
    ImageView sign_residents;
    @Bind(R.id.resident_consultation)
    ImageView resident_consultation;
    @Bind(R.id.service_rate)
    ImageView service_rate;
    @Bind(R.id.residents_notice)
    LinearLayout residents_notice;
    @Bind(R.id.drug_delivery)
    LinearLayout drug_delivery;
    @Bind(R.id.followup_reminder)
    LinearLayout followup_reminder;
    @Bind(R.id.sign_statistics)
    LinearLayout sign_statistics;
    @Bind(R.id.number_of_consultations)
    LinearLayout number_of_consultations;
    @Bind(R.id.recommended_times)
    LinearLayout recommended_times;
    @Bind(R.id.team_member)
    LinearLayout team_member;
    @Bind(R.id.zhogndian_bar)
    DoctorRoundProgress zhogndian_bar;
    @Bind(R.id.quanbu_bar)
    DoctorRoundProgress quanbu_bar;
    @Bind(R.id.pinkun_bar)
    DoctorRoundProgress pinkun_bar;

    /**
     * The popup is recreated on each showMorePopup call. onClick dismisses the latest instance
     * when its message item is tapped.
     */
    private PopupWindow morePopupWindow;
    private TextView messageNoticeView;



    /**
     * This field is static, so any value stored here is shared by all instances of the screen.
     */
    public static HomeDocInfoDataTeamBean homeDocInfo;
    /**
     * The user is null when nobody is logged in. onClick and loadSignRatio both branch on that.
     */
    User user;
    /**
     * This flag is written only in onDestroy and read in the ratio callback to skip view updates
     * once the screen is gone.
     */
    private boolean destroyed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regional_doctor);
        // The user is read before binding and loading because loadSignRatio returns early when it
        // is null.
        user = UserManager.getInstance().getUser(this);
        // Binding must precede initTitle and loadSignRatio, since both use bound view fields.
        ButterKnife.bind(this);
        initTitle();
        loadSignRatio();
    }

    private void initTitle() {
        tvTitle.setText("医生端");
    }

    /**
     * The annotation lists the thirteen bound clickable ids. The popup's message_notice item is
     * not in that list; it reaches this method because showMorePopup registers this activity as
     * its listener.
     */
    @OnClick({R.id.tv_back, R.id.iv_right,
            R.id.sign_application, R.id.sign_residents, R.id.resident_consultation, R.id.service_rate,
            R.id.residents_notice, R.id.drug_delivery, R.id.followup_reminder, R.id.sign_statistics,
            R.id.number_of_consultations, R.id.recommended_times, R.id.team_member})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_right:
                // Without a user, the login screen opens instead of the popup menu.
                if(user == null){//未登录的用户，则登录
                    Intent intent = new Intent(context,LoginNewActivity.class);
                    startActivity(intent);
                }else{
                    showMorePopup(iv_right);
                }
                break;
            case R.id.sign_application:
                // Each remaining case maps one tile or row to the screen it opens, using a plain
                // intent with no extras.
                openActivity(context, SignApplyListActivity.class);
                break;
            case R.id.sign_residents:
                openActivity(context, ResidentManagerActivity.class);
                break;
            case R.id.resident_consultation:
                openActivity(context, ResidentAskActivity.class);
                break;
            case R.id.service_rate:
                openActivity(context, FollowupEvaluatelistActivity.class);
                break;
            case R.id.residents_notice:
                openActivity(context, ResidentNoticeActivity.class);
                break;
            case R.id.drug_delivery:
                openActivity(context, SendDrugsRecordActivity.class);
                break;
            case R.id.followup_reminder:
                openActivity(context, FollowupRemindActivity.class);
                break;
            case R.id.sign_statistics:
                openActivity(context, SignStatisticsActivity.class);
                break;
            case R.id.number_of_consultations:
                openActivity(context, AskStatisticsActivity.class);
                break;
            case R.id.team_member:
                openActivity(context, TeamIntroduceActivity.class);
                break;
            case R.id.recommended_times:
                openActivity(context, WorkStatisticsActivity.class);
                break;
            case R.id.message_notice:
                // The popup is dismissed before navigating so it does not remain anchored over
                // this screen.
                morePopupWindow.dismiss();
                openActivity(context, NewRemActivity.class);
                break;
        }
    }

    /**
     * This builds an explicit intent for cls and starts it from this activity, without passing any
     * data.
     */
    private void openActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * When the user already has an id, the target screen opens immediately. Otherwise the user
     * record is fetched by ID card number and city code, and cls is not opened in that branch.
     */
    private void openActivityWithUserInfo(final Context context, final Class<? extends Activity> cls) {
        if(user.getId()!=null){
            Intent intent = new Intent(context, cls);
            startActivity(intent);
        }else{
            showLodingDialog();
            ApiClient.getApiService().verifyIdNoForUserInfo(user.getIDCARDNUMBER(), "android", user.getCITYCODE())
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                @Override
                public void onResult(boolean success, BaseResponse response, String reason) {
                    // The loading dialog is closed first so it disappears on every outcome.
                    closeLodingDialog();
                    if(success){
                        if(response.getResponseStatus() == 1){
                            try {
                                // The payload nests the user object under a "data" key inside the
                                // response data. optString yields an empty string for absent keys
                                // rather than throwing.
                                JSONObject json=new JSONObject(response.getData().toString());
                                JSONObject userData = json.getJSONObject("data");
                                user.setId(userData.optString("id"));
                                user.setCommConfigSexName(userData.optString("commConfigSexName"));
                                user.setCommConfigSexId(userData.optString("commConfigSexId"));
                                user.setCreateDate(userData.optString("createDate"));
                                user.setMobileTel(userData.optString("mobileTel"));
                                user.setName(userData.optString("name"));
                                user.setPmi(userData.optString("pmi"));
                                user.setIdNo(userData.optString("idNo"));
                                // The filled-in user is persisted so later lookups through
                                // UserManager see the id.
                                UserManager.getInstance().saveUser(context, user);
                                Log.e("保存下来的id",user.getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // A failure with status 0 only shows the reason. Any other failure status
                        // sends the user to the information submission screen.
                        if(response.getResponseStatus() == 0){
                            showShortToast(reason);
                        }else{
                            Intent intent = new Intent(context, SubmitInforActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }));
        }
    }

    /**
     * The popup is inflated from its own layout, and its message item is wired back to onClick.
     */
    private void showMorePopup(View anchor){
        View view = LayoutInflater.from(context).inflate(
                R.layout.message_more_popupwindow, null);
        messageNoticeView = (TextView) view.findViewById(R.id.message_notice);
        messageNoticeView.setOnClickListener(this);
        // The final true makes the popup focusable, so it takes touches until dismissed.
        morePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is set so the outside-touchable setting can dismiss the
        // popup when the user taps elsewhere.
        morePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        morePopupWindow.showAsDropDown(anchor);
    }

    /**
     * This requests the sign-up ratios and shows them as whole-number percentages on the three
     * bars.
     */
    private void loadSignRatio(){
        // With no logged-in user, no request is made and the bars keep whatever progress the
        // layout gives them.
        if(user == null){
            return;
        }
        // The organization code is fixed here, while the city code comes from the user.
        String orgCode = "411002007";// 组织机构代码
        ApiClient.getApiService().postFamilyDoctorGetDocHomeSignRatio(orgCode, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean success, BaseResponse response,
                                 String reason) {
                // Returning here prevents the callback from writing to views of a screen that has
                // already been destroyed.
                if(destroyed){
                    return;
                }
                if(success){

                    try {
                        SignRatioBean bean = JsonUtil.fromJson(response.getData().toString(),SignRatioBean.class);
                        // A flag of "0" marks a usable result. Any other flag, or an unparsable
                        // body, zeroes all three bars; the error text is shown only when a bean
                        // was parsed.
                        if(bean != null && "0".equals(bean.flag)){
                            Log.e("TAG","json==");
                            // Ratios above 1 are capped so the bars never exceed 100. For example,
                            // 1.3 becomes 1, which is then shown as 100.
                            if(bean.data.keyGroupSignRatio>1){
                                bean.data.keyGroupSignRatio = 1;
                            }
                            if(bean.data.provertySignRatio>1){
                                bean.data.provertySignRatio = 1;
                            }
                            if(bean.data.signRatio>1){
                                bean.data.signRatio = 1;
                            }
                            // Example: a ratio of 0.87654 rounds to 0.8765, is multiplied by 100
                            // to about 87.65, and the int cast truncates that to 87.
                            double p1 = roundTo4Digits(bean.data.keyGroupSignRatio)*100;
                            zhogndian_bar.setProgress((int)p1);
                            double p2 = roundTo4Digits(bean.data.provertySignRatio)*100;
                            pinkun_bar.setProgress((int)p2);
                            double p3 = roundTo4Digits(bean.data.signRatio)*100;
                            quanbu_bar.setProgress((int)p3);

                        }else{
                            zhogndian_bar.setProgress(0);
                            pinkun_bar.setProgress(0);
                            quanbu_bar.setProgress(0);
                            if(bean!=null){
                                CommonUtils.showToast(getApplicationContext(),bean.err);
                            }
                        }
                    }catch (Exception e){
                        Log.e("TAG","被catch了");
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Formats the value to four decimal places and parses it back, so 0.87654 yields 0.8765.
     * Locale.US keeps the decimal point a dot, which Double.parseDouble requires in every device
     * locale.
     */
    public static double roundTo4Digits(double amount) {
        return Double.parseDouble(String.format(Locale.US, "%.4f", amount));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy, and any ratio callback that arrives afterwards
        // returns without touching views.
        destroyed = true;
    }
}
