/*
 * Shows an epidemic disease analysis for one period and one care type as a column of coloured
 * bars, and lets the user follow that analysis. onCreate posts an UnReadMessageEvent, reads the
 * query fields from the intent extras and builds the heading, then starts two independent
 * requests. requestAnalysis fills homeList and draws one bar per disease through addTag;
 * queryAttention switches the follow button to its followed state when the server already lists
 * the item. Pressing the button calls saveAttention, which does the same on success. Both
 * attention calls derive itemName and itemCode from the extras and the heading text, so initViews
 * must run before either.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.EpidemicHomeBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.EpidemicXCFlowLayout;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseHspListActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病分析列表界面
 */
public class EpidemicFocusActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleTv;
    private TextView functionTv;
    private ImageView backImg;
    private TextView focusTitleTv;
    private EpidemicXCFlowLayout flowLayout;
    private Button focusBtn;

    private EpidemicFocusActivity self;

    /**
     * Widest disease name, in pixels, measured at text size 15. It only ever grows across addTag
     * calls, and every bar after the first adds it to its width so each bar keeps room for the
     * longest label.
     */
    private int maxNameWidth = 0;
    /**
     * Pixel width of the first item's number text, set when position 0 is added. The width formula
     * for later bars subtracts it, so the first tag has to be added before the others.
     */
    private int firstItemWidth = 0;
    private List<EpidemicHomeBean> homeList = new ArrayList<EpidemicHomeBean>();

    /**
     * These query fields are overwritten in initViews with whatever the intent extras hold, which
     * is null for an absent extra, and are then sent to the analysis request.
     */
    private String lifeCycleCode = "";
    private String yearDateType = "";
    private String dateSort = "";
    private String dateType = "";
    private String dictValue = "";
    /**
     * Starts as the raw "type" extra: "1" becomes 门诊 (outpatient) and "2" becomes 住院 (inpatient).
     * These values are sent to the server and also pick the itemCode suffix.
     */
    private String type = "门诊";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpidemicfocusactivity);
        self = this;

        // An UnReadMessageEvent carrying the "tag_text" extra as messageId is handed to
        // EventBus.getDefault().d on every creation, before the views are set up.
        UnReadMessageEvent event = new UnReadMessageEvent();
        event.messageId = getIntent().getStringExtra("tag_text");
        EventBus.getDefault().post(event);

        initViews();
        bindListeners();
        requestAnalysis();
        queryAttention();
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.title);
        // The title starts as the "itemname" extra and is replaced by the heading further down
        // when that extra is null or empty.
        titleTv.setText(getIntent().getStringExtra("itemname"));

        functionTv = (TextView) findViewById(R.id.function_textview);
        functionTv.setText("关闭");

        backImg = (ImageView) findViewById(R.id.backImg);
        flowLayout = (EpidemicXCFlowLayout) findViewById(R.id.dpidemic_focus_xcflowlayout);
        focusTitleTv = (TextView) findViewById(R.id.focus_title);
        focusBtn = (Button) findViewById(R.id.dpidemic_focus_btn);

        lifeCycleCode = getIntent().getStringExtra("lifeCycleCode");
        // The extra is read under the key "yeatDateType", and the request sends the value under
        // the same name.
        yearDateType = getIntent().getStringExtra("yeatDateType");
        dateSort = getIntent().getStringExtra("dateSort");
        dateType = getIntent().getStringExtra("dateType");
        dictValue = getIntent().getStringExtra("dictvalue");
        type = getIntent().getStringExtra("type");
        // equals is called on the extras directly, so "type" and "dateType" must both be present
        // when the activity starts.
        if (getIntent().getStringExtra("type").equals("1")) {//1、门诊
            type = "门诊";
        } else if (getIntent().getStringExtra("type").equals("2")) {//2、住院
            type = "住院";
        }
        // The heading depends on dateType. With yeatDateType Y, dictValue D and type 门诊: "" gives
        // D门诊流行病分析, "1" puts Y年 in front, "2" with dateSort 3 gives Y年3季度D门诊流行病分析 (a quarter), and
        // "3" uses 月 (a month) instead of 季度. Any other value leaves the heading unset.
        if (getIntent().getStringExtra("dateType").equals("")) {
            focusTitleTv.setText(dictValue + type + "流行病分析");
        } else if (getIntent().getStringExtra("dateType").equals("1")) {
            focusTitleTv.setText(getIntent().getStringExtra("yeatDateType")
                    + "年" + dictValue + type + "流行病分析");
        } else if (getIntent().getStringExtra("dateType").equals("2")) {
            focusTitleTv.setText(getIntent().getStringExtra("yeatDateType")
                    + "年" + getIntent().getStringExtra("dateSort") + "季度" + dictValue + type + "流行病分析");
        } else if (getIntent().getStringExtra("dateType").equals("3")) {
            focusTitleTv.setText(getIntent().getStringExtra("yeatDateType")
                    + "年" + getIntent().getStringExtra("dateSort") + "月" + dictValue + type + "流行病分析");
        }
        if (getIntent().getStringExtra("itemname") == null || "".equals(getIntent().getStringExtra("itemname"))) {
            titleTv.setText(focusTitleTv.getText().toString());
        }
    }

    private void bindListeners() {
        backImg.setOnClickListener(this);
        functionTv.setOnClickListener(this);
        focusBtn.setOnClickListener(this);
    }

    public void requestAnalysis() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "findEpidemicAnalyzeList");
        params.put("deviceType", "android");
        params.put("type", type);
        params.put("lifeCycleCode", lifeCycleCode);
        params.put("yeatDateType", yearDateType);
        params.put("dateSort", dateSort);
        params.put("dateType", dateType);
        Log.e("TAG", "yeatDateType==" + yearDateType
                + "dateType==" + dateType
                + "dateSort==" + dateSort
                + "type==" + type
                + "lifeCycleCode==" + lifeCycleCode);
        // The fields reach the API as separate arguments in this order: device type, type,
        // lifeCycleCode, yearDateType, dateSort, dateType.
        ApiClient.getApiService().dwellerFindEpidemicAnalyzeList("android", type, lifeCycleCode, yearDateType, dateSort, dateType)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                        JSONArray array = dataArray(success, data);
                        // A failed, empty or non-"0" reply, or one without a data array, leaves
                        // the current bars untouched.
                        if (array == null) {
                            return;
                        }
                        // homeList is filled completely before any bar is drawn, because addTag
                        // scans the whole list for the widest name and scales every bar against
                        // homeList.get(0)'s number.
                        homeList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            homeList.add(JsonUtil.fromJson(array.getJSONObject(i).toString(), EpidemicHomeBean.class));
                        }
                        // Removing the old rows first stops a repeated request from stacking
                        // duplicate bars.
                        flowLayout.removeAllViews();
                        for (int i = 0; i < homeList.size(); i++) {
                            addTag(homeList.get(i).getEpidemicName(), i, homeList.get(i).getEpidemidNumber());
                        }
                    }
                }));
    }

    /** the "data" array of a flag "0" reply, or null */
    private JSONArray dataArray(boolean success, BaseResponse data) throws JSONException {
        // A reply without "flag" makes getString throw, and the exception leaves the caller's
        // onResult through its throws clause.
        if (!success || StringUtils.isEmpty(data.getData().toString())) {
            return null;
        }
        JSONObject jObj = new JSONObject(data.getData().toString());
        // optJSONArray gives null when "data" is missing or is not an array, so callers see that
        // case as null too.
        return "0".equals(jObj.getString("flag")) ? jObj.optJSONArray("data") : null;
    }

    /** the item followed shows as such */
    private void showFollowed() {
        focusBtn.setText("已关注");
        // Disabling the button keeps the item from being saved again once it is followed.
        focusBtn.setEnabled(false);
    }

    public void queryAttention() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "queryAttention");
        params.put("deviceType", "android");
        // itemName is the "itemname" extra only when the extra "flag" equals "1" and itemname is
        // non-empty; in every other case it is the heading text built in initViews.
        if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("1")) {
            String item = getIntent().getStringExtra("itemname");
            if (item != null && !item.equals("")) {
                params.put("itemName", getIntent().getStringExtra("itemname"));
            } else {
                params.put("itemName", focusTitleTv.getText().toString());
            }
            Log.e("TAG", "itemName===" + getIntent().getStringExtra("itemname"));
        } else {
            params.put("itemName", focusTitleTv.getText().toString());
            Log.e("TAG", "focus_title===" + focusTitleTv.getText().toString());
        }
        params.put("attentionType", "1");
        // itemCode is lifeCycleCode plus "_1" for 门诊 or "_2" for 住院, so lifeCycleCode "A" with
        // type extra "2" gives "A_2". For any other type no itemCode is put, and null is passed to
        // the call.
        if (type.equals("门诊")) {
            params.put("itemCode", getIntent().getStringExtra("lifeCycleCode") + "_1");
        } else if (type.equals("住院")) {
            params.put("itemCode", getIntent().getStringExtra("lifeCycleCode") + "_2");
        }
        ApiClient.getApiService().dwellerQueryAttention(UserManager.getInstance().getUser(this).getUserId(),
                (String) params.get("itemName"), "1", (String) params.get("itemCode"))
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                        JSONArray array = dataArray(success, data);
                        // An empty data array counts as not followed and leaves the button
                        // enabled.
                        if (array != null && array.length() > 0) {
                            showFollowed();
                        }
                    }
                }));
    }

    public void saveAttention() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "saveAttentionInfo");
        params.put("deviceType", "android");
        // itemName and itemCode follow the same rules as in queryAttention, so the item saved is
        // the one that was queried.
        if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("1")) {
            String itemItem = getIntent().getStringExtra("itemname");
            if (itemItem != null && !itemItem.equals("")) {
                params.put("itemName", getIntent().getStringExtra("itemname"));
            } else {
                params.put("itemName", focusTitleTv.getText().toString());
            }
        } else {
            params.put("itemName", focusTitleTv.getText().toString());
        }
        params.put("attentionType", "1");
        if (type.equals("门诊")) {
            params.put("itemCode", getIntent().getStringExtra("lifeCycleCode") + "_1");
        } else if (type.equals("住院")) {
            params.put("itemCode", getIntent().getStringExtra("lifeCycleCode") + "_2");
        }
        ApiClient.getApiService().dwellerSaveAttentionInfo(UserManager.getInstance().getUser(this).getUserId(),
                (String) params.get("itemName"), "1", (String) params.get("itemCode"))
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                        if (!success || StringUtils.isEmpty(data.getData().toString())) {
                            // For a failed call or an empty payload, the toast shows emsg, the
                            // error text passed to the callback.
                            ToastUtils.showShortToast(EpidemicFocusActivity.this, emsg);
                            return;
                        }
                        JSONObject jObj = new JSONObject(data.getData().toString());
                        if ("0".equals(jObj.getString("flag"))) {
                            ToastUtils.showShortToast(EpidemicFocusActivity.this, "关注成功");
                            showFollowed();
                        } else {
                            // optString returns "" when the reply has no "err" field, so the toast
                            // text may be empty.
                            ToastUtils.showShortToast(EpidemicFocusActivity.this, jObj.optString("err"));
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
            case R.id.function_textview:
                finish();
                break;
            case R.id.dpidemic_focus_btn:
                saveAttention();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Builds one row, made of a name bar whose width is proportional to its number, a 20-pixel
     * spacer and the number text, and adds it to the flow layout.
     */
    @SuppressWarnings("deprecation")
    public void addTag(String name, int position, final String number) {
        // The screen width is in pixels, read through the deprecated Display.getWidth that the
        // annotations silence.
        @SuppressWarnings("deprecation")
        int screenWidth = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();//屏幕宽度
        final TextView tv1 = new TextView(this);
        tv1.setText(number);
        if (position == 0) {
            // Only position 0 sets firstItemWidth, measured with tv1's default text size, which is
            // the size the number is displayed at.
            firstItemWidth = (int) tv1.getPaint().measureText(number);
        }
        flowLayout.setVerticalSpacing(10f);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        final TextView tv = new TextView(this);
        tv.setText(name);
        tv.setTextSize(15);
        int zieTvNumber = (int) tv.getPaint().measureText(name);
        // Every call rescans all names, and since maxNameWidth is never reset, it keeps the
        // largest width seen since the activity was created.
        for (int i = 0; i < homeList.size(); i++) {
            int otherTvNumber = (int) tv.getPaint().measureText(homeList.get(i).getEpidemicName());
            if (otherTvNumber > maxNameWidth) {
                maxNameWidth = otherTvNumber;
            }
        }
        // Worked example: with screenWidth 1080, firstItemWidth 40 and maxNameWidth 200, allWitch
        // is 820 and the first bar is 1080-40-30 = 1010 px. A later item with number 50, when the
        // first item's number is 100, gets 820/100*50 + 200 = 610 px. Both numbers must parse as
        // ints.
        int allWitch = (screenWidth - firstItemWidth - maxNameWidth - 20);
        if (position == 0) {
            tv.setWidth(screenWidth - firstItemWidth - 30);
        } else {
            tv.setWidth((int) ((double) allWitch / Integer.parseInt(homeList.get(0).getEpidemidNumber()) * Integer.parseInt(number))
                    + maxNameWidth);
            /**根据条份宽度设置头部宽度的百分比*/
        }
        tv.setPadding(0, 10, 0, 10);
        // A single line ellipsized at the end cuts off names longer than the bar's computed width.
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.white));
        // Positions 0 to 9 each have their own colour resource; position 10 and beyond reuse
        // bg_six, the same as position 5.
        switch (position) {
            case 0:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_one));
                break;
            case 1:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_two));
                break;
            case 2:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_three));
                break;
            case 3:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_four));
                break;
            case 4:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_five));
                break;
            case 5:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_six));
                break;
            case 6:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_seven));
                break;
            case 7:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_eight));
                break;
            case 8:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_nine));
                break;
            case 9:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_ten));
                break;
            default:
                tv.setBackgroundColor(getResources().getColor(R.color.bg_six));
                break;
        }
        // Tapping a bar opens EpidemicDiseaseHspListActivity with the bar's disease name and the
        // yeatDateType extra under the key "yeatDate".
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                Intent intent = new Intent(EpidemicFocusActivity.this, EpidemicDiseaseHspListActivity.class);
                intent.putExtra("diseaseName", tv.getText().toString());
                intent.putExtra("yeatDate", getIntent().getStringExtra("yeatDateType"));
                startActivity(intent);
            }
        });
        // An empty 20x10 TextView acts as a fixed gap between the bar and its number.
        TextView tv2 = new TextView(this);
        tv2.setHeight(10);
        tv2.setWidth(20);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(tv);
        linearLayout.addView(tv2);
        linearLayout.addView(tv1);
        // The 5-pixel margins in layoutParams surround each whole row, not the individual views
        // inside it.
        flowLayout.addView(linearLayout, layoutParams);
        flowLayout.setVisibility(View.VISIBLE);
    }

}
