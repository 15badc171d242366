/*
 * Runs the family doctor home screen: it binds its views, starts two network requests, and sends
 * taps to other screens. The news request fills newsList and the list adapter, and list taps open
 * an article by position in that same list. The home page request sets the shared IsSignFlag and
 * builds signDoctorBean, which the my_sign tap later reads. The overflow icon opens a popup menu
 * with six more destinations. initView must call loadNewsList before loadHomePage because only the
 * former assigns user, which the latter reads at once.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.HealthKnowledgeAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.HealthKnowledgeActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetHomePageInfoResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsSignFlag;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.GetNewsResult;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with a user already stored in UserManager, since both requests read ids and the
 * city code from it.
 */
public class FamilyDoctorActivity extends BaseActivity {


    @Bind(R.id.health_lv)
    MyListView healthlv;
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.iv_right)
    ImageView rightTv;
    /**
     * Replaced by each showPopupMenu call; the item listeners dismiss whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    private User user;
    /**
     * Starts as an empty result so it is never null, and is only replaced when the server reports
     * a signed user.
     */
    private GetHomePageInfoResult homePageInfo = new GetHomePageInfoResult();
    private TextView zixunTv,doctorNoteTv,healthKnowledgeTv,signTv,messageTv,evaluateTv;
    private GotoSignDoctorBean signDoctorBean;
    /**
     * Shared by the adapter and itemClickListener, so list positions index straight into it.
     */
    private List<NewsListBean> newsList = new ArrayList<NewsListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_doctor);
        ButterKnife.bind(this);
        // Made visible so the iv_right tap that opens the popup menu can be reached.
        rightTv.setVisibility(View.VISIBLE);
        initView();
    }

    /**
     * Created only once the news response parses successfully; until then healthlv has no adapter.
     */
    HealthKnowledgeAdapter adapter;

    private void initView() {
        // Assigns user synchronously before its request is queued, which loadHomePage on the next
        // line depends on.
        loadNewsList("134338");
        loadHomePage();
        healthlv.setDivider(new ColorDrawable(Color.WHITE));
        // The height is in pixels, giving 24px white gaps between news items.
        healthlv.setDividerHeight(24);
        healthlv.setOnItemClickListener(itemClickListener);
    }
    @OnClick({R.id.tv_back,R.id.myfamily_doctor_iv,R.id.myfamily_iv,R.id.zixun_iv,R.id.health_test_iv,R.id. confirm_drug_iv,
            R.id.sign_service_ll,R.id.more_knowledge_tv,R.id.my_sign,R.id.iv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_right:
                showPopupMenu(rightTv);
                break;
            case R.id.myfamily_doctor_iv:
                startActivity(new Intent(FamilyDoctorActivity.this, SignServiceFragment.class));
                break;
            case R.id.myfamily_iv:
                startActivity(new Intent(FamilyDoctorActivity.this, FamilyMemberManagerActivity.class));
                break;
            case R.id.zixun_iv:
                startActivity(new Intent(FamilyDoctorActivity.this, MyConsultActivity.class));
                break;
            case R.id.health_test_iv:
                startActivity(new Intent(FamilyDoctorActivity.this, HealthTestActivity.class));
                break;
            case R.id.sign_service_ll:
                startActivity(new Intent(FamilyDoctorActivity.this, MySignServiceListActivity.class));
                break;
            // signDoctorBean is assigned when loadHomePage answers (empty for an unsigned user).
            // Before that it is null.
            case R.id.my_sign:
                Intent intent = new Intent(FamilyDoctorActivity.this, MySignServiceListActivity.class);
                if (signDoctorBean != null) {
                    intent.putExtra("tag_text", signDoctorBean.signPsnId);
                }
                startActivity(intent);
                break;
            case R.id.confirm_drug_iv:
                startActivity(new Intent(FamilyDoctorActivity.this, DrugSummitActivity.class));
                break;
            case R.id.more_knowledge_tv:
                startActivity(new Intent(FamilyDoctorActivity.this, HealthKnowledgeActivity.class));
                break;
        }
    }

    /**
     * Shows the loading dialog, queues the news request, and on success parses the data into
     * GetNewsResult and shows it in healthlv. Reading "flag" with getString throws when that key
     * is absent, so such a response skips the list update and only prints the stack trace. Any
     * parse failure leaves newsList and the adapter as they were.
     */
    private void loadNewsList(String newsType) {
        user = UserManager.getInstance().getUser(getApplicationContext());
        showLodingDialog();
        ApiClient.getApiService().dwellerGetNews(user.getUserId(), "1", "5", newsType, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse object, String msg) {
                        closeLodingDialog();

                        if (success) {
                            try {
                                // 获取指定json串中的"flag"键对应的值
                                String flag = new JSONObject(object.getData().toString())
                                        .getString("flag");
                                GetNewsResult getNews = JsonUtil.fromJson(object.getData().toString(),
                                        GetNewsResult.class);
                                // Appends instead of replacing, so each further call adds items
                                // after the earlier ones.
                                newsList.addAll(getNews.data);
                                // A new adapter is built over the same newsList, keeping list
                                // positions and itemClickListener indexes in step.
                                adapter = new HealthKnowledgeAdapter(getApplicationContext(),newsList);
                                healthlv.setAdapter(adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            closeLodingDialog();
                        }
                    }
                }));
    }

    /**
     * popup窗口
     */
    private void showPopupMenu(View textView) {
        // A fresh view and fresh TextView references are created on every open, so the fields
        // always point at the latest popup.
        View view = LayoutInflater.from(this).inflate(R.layout.medicalredords_familydoctor_popupwindow, null);
        zixunTv = (TextView) view.findViewById(R.id.my_zixun);
        doctorNoteTv = (TextView) view.findViewById(R.id.my_doctor_note);
        healthKnowledgeTv = (TextView) view.findViewById(R.id.my_healthy_knowledge);
        signTv = (TextView) view.findViewById(R.id.my_sign);
        messageTv = (TextView) view.findViewById(R.id.my_message);
        evaluateTv = (TextView) view.findViewById(R.id.service_evaluate);

        // Each menu item dismisses the popup first, so returning from the started screen does not
        // show a stale menu.
        zixunTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(FamilyDoctorActivity.this, MyConsultActivity.class);
                startActivity(intent);
            }
        });
        doctorNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(FamilyDoctorActivity.this, MyDoctorMessageActivity.class);
                startActivity(intent);
            }
        });
        healthKnowledgeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(FamilyDoctorActivity.this, HealthKnowledgeActivity.class);
                startActivity(intent);
            }
        });
        signTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(FamilyDoctorActivity.this, GotoSignDoctorActivity.class);
                startActivity(intent);
            }
        });
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(FamilyDoctorActivity.this, NewRemFragment.class);
                startActivity(intent);
            }
        });
        evaluateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(FamilyDoctorActivity.this, SignServiceEvaluateListActivity.class);
                startActivity(intent);
            }
        });
        // The popup is focusable, so it takes key and touch input while it is shown.
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable, here wrapping a null bitmap, is what lets touches
        // outside the popup dismiss it together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Anchors the popup just below the overflow icon passed in by OnClick.
        popupWindow.showAsDropDown(textView);
    }

    /**
     * 获取主页的签约情况
     */
    private void loadHomePage() {
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("verbId", "getHomePage");

        // Uses the user assigned in loadNewsList; calling this first would dereference null.
        ApiClient.getApiService().DwellerGetHomePage(user.getPid(), user.getUserId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse object, String msg) throws JSONException {
                        // With empty data the user is marked unsigned and signDoctorBean stays
                        // null, so my_sign then starts the list without a tag_text extra.
                        if (StringUtils.isEmpty(object.getData().toString())) {
                            IsSignFlag.getInstance().setSignFlag(false);
                        } else {
                            try {
                                String flag = new JSONObject(object.getData().toString())
                                        .getString("flag");
                                // Flag "1" marks an unsigned user; any other value, for example
                                // "0", is parsed as a full home page with team and sign details.
                                if ("1".equals(flag)) {
                                    IsSignFlag.getInstance().setSignFlag(false);
                                    // unsigned: no team and no sign id, so 我的签约 lists nothing
                                    signDoctorBean = new GotoSignDoctorBean();
                                } else {
                                    // If the parsed data lacks commuSignTeamForm or commuSignPsn,
                                    // the copy lines throw after setSignFlag(true), which leaves
                                    // the flag true and signDoctorBean only partly filled.
                                    homePageInfo = JsonUtil.fromJson(object.getData().toString(),
                                            GetHomePageInfoResult.class);
                                    IsSignFlag.getInstance().setSignFlag(true);
                                    signDoctorBean = new GotoSignDoctorBean();
                                    signDoctorBean.id = homePageInfo.data.commuSignTeamForm.id;
                                    signDoctorBean.teamName = homePageInfo.data.commuSignTeamForm.teamName;
                                    signDoctorBean.hspName = homePageInfo.data.commuSignTeamForm.hspName;
                                    signDoctorBean.teamPhone = homePageInfo.data.commuSignTeamForm.teamPhone;
                                    // This id becomes the tag_text extra that the my_sign tap
                                    // passes to MySignServiceListActivity.
                                    signDoctorBean.signPsnId = homePageInfo.data.commuSignPsn.id;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * 进入新闻详情页面
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // position is used directly as an index into newsList, which matches the adapter's rows
        // because both share that list.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!TextUtils.isEmpty(newsList.get(position).contentUrl)) {
                Intent intent = new Intent(FamilyDoctorActivity.this, NewsInfoActivity.class);
                intent.putExtra("TAG_CLASS", newsList.get(position));
                startActivity(intent);
            } else {
                // An item with an empty or null contentUrl is not opened; only a toast appears.
                ToastUtils.showShortToast(FamilyDoctorActivity.this, "访问路径数据异常，不可访问");
            }
        }
    };
}
