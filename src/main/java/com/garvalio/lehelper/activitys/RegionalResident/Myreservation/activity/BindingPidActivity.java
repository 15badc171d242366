/*
 * Collects a hospital and a visit number, sends them to the server to bind them to the logged-in
 * user, and returns the resulting binding list to the caller. Choosing the hospital opens
 * HspSelectActivity, whose result comes back through onActivityResult and handler message 1, which
 * stores the hospital name and authority id. Submitting checks that a number, a name and an id are
 * all present, then submitBinding posts the request. A successful reply fills bindingBeans and
 * sends message 2, which puts that list in the result under bindingBeans and closes the screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.bean.BindingBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.HspSelectActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HspBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindingPidActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener {

    private TextView hspNameView; // 选择医院按钮
    private EditText pidEdit; // 就诊号码编辑框
    private Button submitButton;
    private Handler handler;   // 异步消息处理对象
    /**
     * hspName and authorityId start empty and are set only from a hospital selection, so submit is
     * refused until one is made.
     */
    private String hspName = ""; // 医院名称
    /**
     * Filled from the edit box on each submit, then read by submitBinding.
     */
    private String pid = ""; // 就诊号码
    private String authorityId = ""; // 医院代码

    private User user;
    private final int bindingRequestCode = R.id.request_code_binding; // 启动绑定返回标识号
    private final int hspSelectRequestCode = R.id.request_code_hspselect; // 启动医院选择返回标识号

    private final int radioMessageWhat = 3; // 收到选择就诊号消息

    private List<String> choices = new ArrayList<>(); // 选择就诊号列表
    private ImageView scanView;  // 通过二维码扫描获取就诊号
    /**
     * A string resource id serves as the scan request code, matched by the scan case of
     * onActivityResult.
     */
    private final int scanRequestCode = R.string.title_activity_scan; // 启动二维码扫描返回标识号
    private TextView tipView; // 查勿选择就诊号文本提示
    private RadioGroup radioGroup; // 选择就诊号列表
    /**
     * Raw list of BindingBean built by submitBinding and read in message 2. The bundle stores it
     * as a Serializable, so its elements have to be serializable too for it to reach the caller.
     */
    private ArrayList bindingBeans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_binding_pid);

        user = UserManager.getInstance().getUser(getApplicationContext());

        TextView titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("绑定就诊号");

        TextView backBtn = (TextView)findViewById(R.id.tv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
    }

    // 初始化
    private void initViews() {
        hspNameView = (TextView) findViewById(R.id.re_ed_hsp_name);
        hspNameView.setOnClickListener(this);

        pidEdit = (EditText) findViewById(R.id.re_ed_pid);
        submitButton = (Button) findViewById(R.id.submit_binding);
        submitButton.setOnClickListener(this);
        handler = new Handler(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch(v.getId()) {
            case R.id.re_ed_hsp_name:
                intent = new Intent(BindingPidActivity.this, HspSelectActivity.class);
                startActivityForResult(intent, hspSelectRequestCode);
                break;
            case R.id.submit_binding:
                // The text is trimmed, so input made only of spaces counts as empty and triggers
                // the prompt below.
                pid = pidEdit.getText().toString().trim();

                if (StringUtil.isEmpty(pid)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入就诊号！");
                } else if(StringUtil.isEmpty(hspName) || StringUtil.isEmpty(authorityId)) {
                    CommonUtils.showToast(getApplicationContext(), "请选择医院！");
                } else {
                    // the screen closes when the reply arrives (handler message 2), so the bound list
                    // reaches the caller
                    submitBinding();
                }
                break;
            default:
                break;
        }
    }

    private void submitBinding() {
        // Sends the user's id, name, getCommConfigSexId value and city code together with the
        // chosen authorityId and pid; the reply is read in the callback.
        ApiClient.getApiService().bindPid(user.getId(), authorityId, pid, "android", user.getName(), user.getCommConfigSexId(), user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isSuccess, BaseResponse queryBindingResult, String errorMsg) {
                // On a failed call, the callback's errorMsg is shown; on success, the reply data
                // is handled as JSON text.
                if (isSuccess) {

                    String updateTime1 = "";
                    Date currentTime = new Date();
                    SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    updateTime1 = originalDateFormat.format(currentTime);

                    if(StringUtils.isEmpty(queryBindingResult.getData()
                            .toString())) {

                        Toast.makeText(BindingPidActivity.this, "绑定就诊号失败！", Toast.LENGTH_LONG).show();

                    } else {
                        try {
                            JSONObject replyJson = new JSONObject(queryBindingResult.getData().toString());
                            // Flag "0" plus a non-empty data array is the only path to message 2.
                            // Flag 0 with an empty array, or any other flag, shows the reply's err
                            // text and keeps the screen open.
                            if ("0".equals(replyJson.getString("flag"))) { // 获取运行代码

                                JSONArray binding = replyJson.getJSONArray("data");

                                if(binding != null && binding.length() > 0) {

                                    // A fresh list is made for each successful reply, so the
                                    // result holds exactly this reply's entries; for example,
                                    // three array elements give three beans.
                                    bindingBeans = new ArrayList();
                                    bindingBeans.clear();
                                    // 解析所有绑定信息
                                    for(int i=0; i < binding.length(); i++) {
                                        BindingBean bindingBean = JsonUtil.fromJson(binding.getString(i), BindingBean.class);
                                        bindingBeans.add(bindingBean);
                                    }

                                    handler.sendEmptyMessage(2);

                                } else {

                                    Toast.makeText(BindingPidActivity.this, replyJson.getString("err"), Toast.LENGTH_LONG).show();

                                }

                            } else {

                                Toast.makeText(BindingPidActivity.this, replyJson.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Parse errors end here with a toast, including a missing flag or err
                            // field, and the screen stays open.
                            Toast.makeText(BindingPidActivity.this, "绑定异常", Toast.LENGTH_LONG).show();

                            e.printStackTrace();
                        }
                    }

                } else {
                    // 绑定失败
                    showToast(errorMsg);
                }
            }
        }));
    }

    @Override
    public boolean handleMessage(Message msg) {
        HspBean hspBean;
        Intent intent;
        Bundle bundle;
        switch (msg.what) {
            case 1: // 返回医院信息
                hspBean = new HspBean();

                hspBean = (HspBean) msg.obj;

                hspName = hspBean.getHspName();
                // The field is set even when empty, and only a non-empty name is shown, so an
                // empty selection still fails the submit check.
                if(StringUtil.isNotEmpty(hspName)) {
                    hspNameView.setText(hspName);
                }

                authorityId = hspBean.getAuthorityId();
                if(StringUtil.isNotEmpty(authorityId)) {
                    hspNameView.setTag(authorityId);
                }

                break;
            case 2: // 绑定就诊号后返回信息
                // Message 2 is sent only after a non-empty list is built, so this check holds on
                // that path. setResult must come before finish for the caller to receive the list.
                if(bindingBeans != null && bindingBeans.size() > 0) {
                    // 将解析的绑定信息进行传递
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putSerializable("bindingBeans", bindingBeans);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    BindingPidActivity.this.finish();
                }
                break;
            case radioMessageWhat: // 选择就诊号
                tipView.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                addRadioButtons(choices, radioGroup);
                pidEdit.setText(choices.get(radioGroup.getCheckedRadioButtonId()));
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case hspSelectRequestCode:
                if (resultCode == RESULT_OK) {
                    try {

                        // The key hspInfo must match what HspSelectActivity puts. Null data or
                        // extras throw and are caught and logged, leaving the previous hospital in
                        // place.
                        HspBean hspInfo = (HspBean) data.getExtras().getSerializable("hspInfo");

                        if (hspInfo != null) {
                            Message msg  = new Message();
                            msg.what = 1;
                            msg.obj = hspInfo;

                            // The bean is applied in handleMessage case 1, after this method
                            // returns.
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("选择医院返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
            case scanRequestCode: // 扫描二维码返回结果
                // This local pid shadows the field. The scanned text only goes into the edit box
                // and becomes the field's value when submit reads it.
                String pid = "";

                if (resultCode == RESULT_OK) {
                    // The scan screen must return its text under the dimensionalCodeScanResult
                    // extra.
                    pid = data.getExtras().getString("dimensionalCodeScanResult");

                    pidEdit.setText(pid);
                }
                break;
            default:
                break;
        }
    }

    // 根据选择的就诊号创建RadioButton
    private void addRadioButtons(List<String> choices, RadioGroup radioGroup) {
        // Adds one radio button per choice to the group, checks the first one, and puts a 2-pixel
        // divider between buttons. Each view id equals the choice's index, so a checked id can
        // index choices directly. For three choices this gives ids 0, 1 and 2 and two dividers.
        RadioButton radioButtonView;
        for (int i = 0; i < choices.size(); i++) {
            radioButtonView = (RadioButton) LayoutInflater.from(this)
                    .inflate(R.layout.binding_radio_button_item, null);

            radioButtonView.setId(i);
            radioButtonView.setText(choices.get(i));

            if (i == 0) {
                radioButtonView.setChecked(true);
            } else {
                radioButtonView.setChecked(false);
            }
            radioGroup.addView(radioButtonView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            //最后一条边界不需要添加
            if (i == choices.size() - 1) {
                continue;
            }

            View lineView = LayoutInflater.from(this).inflate(R.layout.binding_line_item, null);
            radioGroup.addView(lineView, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        }
    }
}
