/*
 * Shows facts about the disease named by the "diseaseName" extra, switching between a description
 * and a symptom text with a radio group. loadData fetches the rows, then checks the description
 * button, which fires the radio listener to fill the text view from the first row. The symptom
 * button shows the same row's clinical text. Until a reply arrives, or if it fails, nothing is put
 * in the text view.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EpidemicDiseaseNewBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EpidemicDiseaseNewActivity extends ActivitySupport implements View.OnClickListener {
    private TextView title, function_textview;
    private ImageView backImg;
    private RadioGroup diseasenew_radioGroup;

    /**
     * Filled by loadData; only entry 0 is ever shown.
     */
    private List<EpidemicDiseaseNewBean> diseaseList = new ArrayList<EpidemicDiseaseNewBean>();
    private TextView disease_new_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epidemicdisease_new_activity);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        title.setText("疾病信息");
        function_textview = (TextView) findViewById(R.id.function_textview);
        function_textview.setText("关闭");
        backImg = (ImageView) findViewById(R.id.backImg);
        diseasenew_radioGroup = (RadioGroup) findViewById(R.id.diseasenew_radioGroup);
        disease_new_txt = (TextView) findViewById(R.id.disease_new_txt);

    }

    private void bindListeners() {
        backImg.setOnClickListener(this);
        function_textview.setOnClickListener(this);
        diseasenew_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (arg1) {
                    case R.id.description_rbtn:
                        if (diseaseList.size() > 0) {
                            // The description is rendered from HTML and made scrollable; the
                            // movement method stays set after switching to symptoms.
                            disease_new_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
                            disease_new_txt.setText(Html.fromHtml(diseaseList.get(0).getDiseasedesc()));
                        } else {
                            // An empty list, whether no rows came back or the reply has not
                            // arrived, clears the text instead of reaching get(0).
                            disease_new_txt.setText("");
                        }
                        break;
                    case R.id.symptom_rbtn:
                        if (diseaseList.size() > 0) {
                            // Symptoms are shown as plain text and are not parsed as HTML.
                            disease_new_txt.setText(diseaseList.get(0).getClinicalrepresent());
                        } else {
                            disease_new_txt.setText("");
                        }
                        break;
                }
            }
        });

    }

    /**
     * Loads the disease named by the "diseaseName" extra and shows its description.
     */
    public void loadData() {
        ApiClient.getApiService().findDiseaseDetail("android", getIntent().getStringExtra("diseaseName"),
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                // A failed request returns without a message and leaves the screen as it is.
                if (!isSuccess) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(response.getData().toString());
                    // Only the string flag "0" is success; any other flag shows the server's err
                    // text as a toast.
                    if (!"0".equals(reply.get("flag"))) {
                        CommonUtils.showToast(EpidemicDiseaseNewActivity.this, reply.getString("err"));
                        return;
                    }
                    JSONArray data = reply.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        diseaseList.add(JsonUtil.fromJson(data.get(i).toString(), EpidemicDiseaseNewBean.class));
                    }
                    // Checking the button fires the listener above when it changes the selection;
                    // that shows the first row's description, or an empty text if no rows came
                    // back.
                    diseasenew_radioGroup.check(R.id.description_rbtn);
                } catch (JSONException e) {
                }
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // Back closes this screen, while the function text returns to the main screen through
        // systemApplication.
        switch (view.getId()) {
            case R.id.backImg:
                this.finish();
                break;
            case R.id.function_textview:
                systemApplication.backToMain();
                break;
            default:
                break;
        }
    }
}
