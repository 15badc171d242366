/*
 * Loads the current user's examination reports from the server and shows one selectable row per
 * report. The next step, the comparison screen, opens only once at least two rows are selected.
 * The request starts in onCreate, and the adapter is built only after a successful, non-empty
 * response. Selection lives in the static ChoiceAnalyzeAdapter.selectedBeans, which the comparison
 * screen reads directly to build its request. Leaving through the back button or the back key
 * clears that selection. With fewer than two selected, a centred popup dims this window until it
 * is dismissed.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.ChoiceAnalyzeAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportChoiceAnalyzeBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className: MdcExamtionChoiceAnalyzeReport
 * @packageName: com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity
 * @description: (选择分析报告，至少两份后进入对比)
 */
public class MdcExamtionChoiceAnalyzeReport extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView backView;
    private Button commitButton;
    private ListView choiceListView;
    /**
     * Only ever filled by setupData and never cleared here, so it relies on setupData running once
     * per activity instance.
     */
    private List<MdcExaminationReportChoiceAnalyzeBean> reportList=new ArrayList<MdcExaminationReportChoiceAnalyzeBean>();
    private ChoiceAnalyzeAdapter choiceAdapter;
    private User user;
    private TextView subtitleView, tipTextView, titleView;
    private ImageView backImage;
    public View anchorView;
    public PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_examination_choiceanalyze_activity);
        anchorView = LayoutInflater.from(this).inflate(R.layout.medical_examination_choiceanalyze_activity,null);
        // The user id and city code read from this object are both sent with the report-list
        // request.
        user = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        setupData();
    }

    private void initViews() {
        commitButton = (Button) findViewById(R.id.commitBt);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择分析报告");
        backView = (TextView) findViewById(R.id.tv_back);
        choiceListView = (ListView) findViewById(R.id.choiceanalyze_listview);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void setupAdapter(){
        // The adapter is created only here, after the list has been filled, so the commit button
        // works with an adapter built from the loaded reports.
        choiceAdapter=new ChoiceAnalyzeAdapter(reportList,MdcExamtionChoiceAnalyzeReport.this);
        choiceListView.setAdapter(choiceAdapter);

    }
    private void setupData(){
        // The request passes the device type "android", the user id and the city code; the
        // callback runs on completion, and a failed call (success false) is silently ignored.
        ApiClient.getApiService().medicalReportList("android",user.getId(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String err) {
                if (success) {
                    // The ReJson parse only acts as a gate; the list itself is re-read from the
                    // same string with org.json below.
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(),
                            ReJson.class);
                    if (reJson!=null&&reJson.getData()!=null) {
                        try {
                            JSONObject object = new JSONObject(result.getData().toString());
                            // A flag of "0" means the server returned report data; any other flag
                            // shows the server's own "err" text.
                            if ("0".equals(object.getString("flag"))) {
                                JSONArray dataArray =object.getJSONArray("data");
                                // An empty array leaves the list and the adapter unset and shows
                                // no message.
                                if (dataArray!=null&&dataArray.length()>0) {
                                     for (int i = 0; i < dataArray.length(); i++) {
                                     MdcExaminationReportChoiceAnalyzeBean data=JsonUtil.fromJson(dataArray.get(i).toString(),MdcExaminationReportChoiceAnalyzeBean.class);
                                     reportList.add(data);
                                  }
                                  setupAdapter();
                                  }


                            } else {
                                Toast.makeText(MdcExamtionChoiceAnalyzeReport.this,object.getString("err"),Toast.LENGTH_LONG).show();
                            }
                        }catch (JSONException e){
                            Log.e("TAG","数据解析失败",e);
                            Toast.makeText(MdcExamtionChoiceAnalyzeReport.this,"数据为空！",Toast.LENGTH_LONG).show();
                        }

                    } else {
                      Toast.makeText(MdcExamtionChoiceAnalyzeReport.this,"数据为空！",Toast.LENGTH_LONG).show();
                        Log.i("TAG","数据为空！");
                    }
                }
            }
        }));
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The selection is static, so it must be cleared here or the next visit would
                // start with the old reports still counted as selected.
                ChoiceAnalyzeAdapter.selectedBeans.clear();
                finish();
                break;
            case R.id.commitBt:
                // Two is the minimum number of reports a comparison needs; with zero or one
                // selected, only the hint popup appears.
                if (choiceAdapter.selectedBeans.size()<2){
                    showPopup(v);
                }else{
                    // No extras are passed, because the comparison screen reads
                    // ChoiceAnalyzeAdapter.selectedBeans itself; the selection must therefore
                    // still be intact when it starts.
                    Intent intent = new Intent(MdcExamtionChoiceAnalyzeReport.this, MdcExamtionContrastActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * The parameter is the clicked view and serves only as the anchor token for showAtLocation.
     */
    private void showPopup(View savedInstanceState){
        View mView = LayoutInflater.from(this).inflate(R.layout.zuishao_two_popup, null);
        RelativeLayout konwRl=(RelativeLayout)mView.findViewById(R.id.know_rl);
        konwRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Focusable true lets the popup take key and touch focus away from the list while it is
        // shown.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(mView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        // Dims the whole activity window to 70% while the hint is up; the dismiss listener below
        // sets it back to 1.0.
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(savedInstanceState, Gravity.CENTER, 0, 0);

        // Registered after show, but it still fires on every later dismissal, whether from the
        // "know" area, an outside touch or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {                //popupWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();

            }
        });


        // A touch outside the popup closes it and is consumed, so it never reaches the views
        // underneath.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }return false;

            }
        });

    }
    @Override
    public void onBackPressed() {
        // super already finishes the activity; the static selection is cleared afterwards for the
        // same reason as the back button.
        super.onBackPressed();
        ChoiceAnalyzeAdapter.selectedBeans.clear();
        finish();
    }

}
