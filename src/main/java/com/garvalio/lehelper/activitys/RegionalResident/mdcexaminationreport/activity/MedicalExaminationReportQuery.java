/*
 * Lists the signed-in user's examination reports and opens a tapped one in SeePDFActivity.
 * onCreate reads the user, wires the back text and list taps, then loadData requests the list. On
 * a successful reply each JSON entry becomes a bean in beans, and an adapter is built over that
 * list. A tap passes that bean's path to the viewer as the "path" extra.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.ReportQueryAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportQueryBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：体检报告查询
 */
public class MedicalExaminationReportQuery extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView backView, titleView;
    private TextView unusedTextView;
    private ImageButton backButton;
    private ListViewForScrollView listView;
    private ReportQueryAdapter adapter;
    private User user;
    /**
     * Backs the list adapter and is read by onItemClick, so list positions and indexes into this
     * list match.
     */
    private List<MdcExaminationReportQueryBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_examination_report_query_activity);
        user = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListViewForScrollView) findViewById(R.id.listView);
        titleView.setText("体检报告查询");
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void setAdapter() {
        adapter = new ReportQueryAdapter(beans, this);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // No loading dialog is shown for this request, and a reply with success false does nothing
        // at all.
        ApiClient.getApiService().medicalReportList("android", user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String url) {
                if (success) {
                    // The ReJson parse only checks that data is present; the fields are then read
                    // from a JSONObject built from the same text. A flag other than "0" shows the
                    // server's err string, and a missing flag, data or err key ends in the
                    // parse-failure toast.
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (reJson != null && reJson.getData() != null) {
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            String flag = obj.getString("flag");
                            if (flag.equals("0")) {

                                JSONArray array = obj.getJSONArray("data");
                                // With no reports no adapter is set, so the list stays empty and
                                // no message is shown.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        MdcExaminationReportQueryBean mdcExaminationReportQueryBean = JsonUtil.fromJson(array.get(i).toString(), MdcExaminationReportQueryBean.class);
                                        beans.add(mdcExaminationReportQueryBean);
                                    }
                                    // The adapter is created only after every entry has been
                                    // added, so the first draw already shows the full list.
                                    setAdapter();
                                }
                            } else {
                                Toast.makeText(MedicalExaminationReportQuery.this, obj.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MedicalExaminationReportQuery.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MedicalExaminationReportQuery.this, "数据为空！", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "数据为空！");
                    }
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes beans directly because the adapter was built from that list. With three
        // reports, tapping the second row sends beans.get(1).getPath().
        Intent intent = new Intent(this, SeePDFActivity.class);
        intent.putExtra("path", beans.get(position).getPath());
        startActivity(intent);
    }
}
