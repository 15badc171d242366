/*
 * Lets the user enter a post-meal and a fasting blood-glucose value and save them to the server.
 * Tapping save runs validateAndSave, which checks the post-meal field first and then the fasting
 * field, stopping with a toast at the first problem. Only when both fields pass does it call
 * submitRecord. When the server reports success, a Handler message sets RESULT_OK and closes the
 * screen; the record list screen uses that result as its signal to reload.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 血糖自我维护 添加
 *
 */
public class HealthRecordMaintenanceBGAddActivity extends ActivitySupport
        implements Handler.Callback, View.OnClickListener {
    private Button saveButton;
    private EditText postMealEditText;
    /**
     * postMealEditText holds the post-meal value (pbg) and fastingEditText holds the fasting value
     * (fbgt). submitRecord sends them in that order.
     */
    private EditText fastingEditText;
    private Handler handler;

    private TextView backTextView;
    private TextView titleTextView;
    private User user;
    private final int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_maintenance_bg_add_activity);

        // The user is loaded once here; submitRecord reads its id and city code.
        user = UserManager.getInstance().getUser(this);

        initTitleBar();
        initViews();
    }

    private void initViews() {
        handler = new Handler(this);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        // The decimal number keyboard set below narrows what can be typed, but validateAndSave
        // still parses and range-checks the text.
        postMealEditText = (EditText) findViewById(R.id.health_record_add_pbg_text);
        fastingEditText = (EditText) findViewById(R.id.health_record_add_fbgt_text);

        // 数字键盘
        postMealEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        fastingEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * title bar
     */
    private void initTitleBar() {
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("添加");
    }


    @Override
    public boolean handleMessage(Message msg) {
        // submitRecord sends message 0 when the server flag is 0; the RESULT_OK set here makes the
        // list screen's onActivityResult reload it.
        switch (msg.what) {
            case 0: {
                setResult(RESULT_OK, new Intent());
                finish();
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: {
                // Back closes without setting a result, so the caller sees a cancel and does not
                // reload.
                finish();
            }
            break;
            case R.id.save: {
                validateAndSave();
            }
            break;
        }
    }

    private void validateAndSave() {
        String pbg = postMealEditText.getText().toString();
        String fbgt = fastingEditText.getText().toString();

        if (StringUtil.isEmpty(pbg)) {
            CommonUtils.showToast(this, "餐后血糖不能为空！");
            return;
        }
        try {
            double pbgD = Double.parseDouble(pbg);

            // The accepted range is above 0 and at most 20: 20 passes, while 0 and 20.5 are
            // rejected.
            if (0 >= pbgD || 20 < pbgD) {
                CommonUtils.showToast(this, "请输入有效的餐后血糖值（数值）！");
                return;
            }
        } catch (NumberFormatException e) {
            // Non-numeric text such as abc lands here and gets the same message as an out-of-range
            // value.
            CommonUtils.showToast(this, "请输入有效的餐后血糖值（数值）！");
            e.printStackTrace();
            return;
        }
        // Decimals must also pass isValidNumber: 5.6 and 12.35 pass, 5.678 fails. Whole numbers
        // like 7 skip this check.
        if (pbg.contains(".") && !isValidNumber(pbg)) {
            CommonUtils.showToast(this, "请输入有效的餐后血糖值（数值）！");
            return;
        }

        // The fasting field goes through the same three checks, emptiness, parse and range, then
        // decimal form, each with its own message.
        if (StringUtil.isEmpty(fbgt)) {
            CommonUtils.showToast(this, "空腹血糖不能为空！");
            return;
        }
        try {
            double fbgtD = Double.parseDouble(fbgt);

            if (0 >= fbgtD || 20 < fbgtD) {
                CommonUtils.showToast(this, "请输入有效的空腹血糖值（数值）！");
                return;
            }
        } catch (NumberFormatException e) {
            CommonUtils.showToast(this, "请输入有效的空腹血糖值（数值）！");
            e.printStackTrace();
            return;
        }
        if (fbgt.contains(".") && !isValidNumber(fbgt)) {
            CommonUtils.showToast(this, "请输入有效的空腹血糖值（数值）！");
            return;
        }

        submitRecord();
    }

    /**
     * 校验正整数或一位二位小数
     */
    private boolean isValidNumber(String value) {
        // Only called for text containing a dot, so the second alternative decides the result. It
        // needs one or more digits, any single character, then one or two digits; .5 fails because
        // a digit must come first.
        String regExp = "^(([1-9]+)|([0-9]+.[0-9]{1,2}))$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 保存
     */
    private void submitRecord() {
        // The raw field text is sent, not the parsed doubles, so a value goes out exactly as
        // typed. If the request is not successful, its message is shown and the screen stays open.
        ApiClient.getApiService()
                .save("android", user.getId(), user.getId(),
                        "5", "6", postMealEditText.getText().toString(), fastingEditText.getText().toString(),
                        user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (success) {
                            try {
                                // The response data is parsed as JSON, and a flag of 0 means
                                // saved. Any other flag shows the server's err text and keeps the
                                // screen open, while a missing key or unparsable data throws and
                                // shows the generic failure toast.
                                JSONObject jsonObject = new JSONObject(result.getData().toString());
                                if ("0".equals(jsonObject.getString("flag"))) {
                                    // Closing goes through handler, created on the main thread in
                                    // initViews, so setResult and finish run from that thread's
                                    // message queue.
                                    handler.sendEmptyMessage(0);
                                    Toast.makeText(HealthRecordMaintenanceBGAddActivity.this, "保存成功！", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(HealthRecordMaintenanceBGAddActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                Toast.makeText(HealthRecordMaintenanceBGAddActivity.this, "保存失败！", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(HealthRecordMaintenanceBGAddActivity.this, StringUtil.isEmpty(message) ? "保存失败！" : message, Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }


}
