/*
 * Collects a height and a weight, validates them, and sends them to the server's save call for the
 * logged-in user. Height is checked before weight, and the first failed check shows a toast and
 * stops. When the server reports flag "0", message 0 is sent to this activity's handler, which
 * sets RESULT_OK and finishes so the caller can refresh. Other replies show a toast and keep the
 * form open for another try.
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
 *  身高体重维护添加
 */
public class HealthRecordMaintenanceHeightAndWeightAddActivity extends ActivitySupport implements Handler.Callback,
        View.OnClickListener {

    private TextView backTextView;
    private TextView titleTextView;

    private Button saveButton;

    private Handler handler;
    /**
     * Read once in onCreate; submitRecord uses its id and city code.
     */
    private User user;
    private EditText spareEdit;
    private EditText heightEdit;
    private EditText weightEdit;

    private  final int resultCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.health_record_maintenance_height_weight_add_activity);

        user = UserManager.getInstance().getUser(this);
        initTitleBar();
        initInputViews();
    }

    private void initInputViews() {
        handler = new Handler(this);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        heightEdit = (EditText) findViewById(R.id.health_record_add_height_text);
        weightEdit = (EditText) findViewById(R.id.health_record_add_weight_text);

        // Sets a numeric keyboard with a decimal point and no sign key, so typed values are digits
        // with an optional point.
        heightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initTitleBar() {
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("添加");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 is sent only by submitRecord on a successful save; the empty intent
            // carries no data back, only the result code.
            case 0:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.save:
                validateAndSave();
                break;

        }
    }
    /**
     * Checks, in order: height present, parseable, within (0, 300], then has one decimal place if
     * it contains a point; then the same checks for weight. For example, "170.5" and "65" pass,
     * "170.55" fails the decimal check and "0" fails the range.
     */
    private void validateAndSave(){
        String height = heightEdit.getText().toString();
        String weight = weightEdit.getText().toString();
       double numHeight = 0;
        double numWeight = 0;

        // The else chain below is nested so that a failed height check never reaches the weight
        // checks or the save.
        if (StringUtil.isEmpty(height)) {
            CommonUtils.showToast(this, "身高不能为空！");
        }else {
            try {
                numHeight = Double.parseDouble(height);
            } catch (NumberFormatException e) {
                CommonUtils.showToast(this, "请输入有效的身高值（数值）！");
                e.printStackTrace();
                return;
            }
            if (numHeight <= 0 || numHeight >300) {
                CommonUtils.showToast(this, "请输入有效的身高值（数值）！");
            }else
                if (height.contains(".") && !isValidDecimal(height)){
                    CommonUtils.showToast(this, "请输入有效的身高值（数值）！");
                }else
        if (StringUtil.isEmpty(weight))
            CommonUtils.showToast(this, "体重不能为空！");
        else {
            try{
                numWeight=Double.parseDouble(weight);
            }catch (NumberFormatException e){
                CommonUtils.showToast(this, "请输入有效的体重值（数值）！");
                e.printStackTrace();
                return;
            }
            if (numWeight <= 0 || numWeight >300) {
                CommonUtils.showToast(this, "请输入有效的体重值（数值）！");
            }else if (weight.contains(".") && !isValidDecimal(weight)){
                CommonUtils.showToast(this, "请输入有效的体重值（数值）！");
            }else{
                submitRecord();
            }
        }

        }
    }
    /**小数点是否有效*/
    private boolean isValidDecimal(String value){
        // Matches either one or more digits 1-9, or digits followed by any single character and
        // exactly one digit. Because callers pass only text containing a point, in practice only
        // the second branch can match: "65.5" matches, while "65.55" and ".5" do not.
        String regex = "^(([1-9]+)|([0-9]+.[0-9]{1}))$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        return m.matches();
    }
    private void submitRecord() {
        // Re-reads the fields and sends the raw text rather than the parsed numbers, so "065.0" is
        // sent as typed.
        final String height = heightEdit.getText().toString();
        final String weight = weightEdit.getText().toString();
        ApiClient.getApiService().save("android", user.getId(), user.getId(), "1", "2",
                height, weight, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse baseResponse, String msg) {
                // When isSuccess is false the failure message, or a generic one, is shown as a
                // toast.
                if (isSuccess) {
                    String data;
                    try {
                        // The reply data must be a JSON object with a "flag" field; a missing
                        // field or a non-JSON body throws and lands in the catch with the generic
                        // failure toast.
                        JSONObject o = new JSONObject(baseResponse.getData().toString());
                        String flag = o.getString("flag");
                        if ("0".equals(flag)) {
                            // The handler runs after this callback returns, so the success toast
                            // is shown before the activity finishes.
                            handler.sendEmptyMessage(0);
                            Toast.makeText(HealthRecordMaintenanceHeightAndWeightAddActivity.this, "保存成功！", Toast.LENGTH_LONG).show();
                        } else {
                            data = o.getString("err");
                            Toast.makeText(HealthRecordMaintenanceHeightAndWeightAddActivity.this, data, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(HealthRecordMaintenanceHeightAndWeightAddActivity.this, "保存失败！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(HealthRecordMaintenanceHeightAndWeightAddActivity.this, StringUtil.isEmpty(msg) ? "保存失败！" : msg, Toast.LENGTH_LONG).show();
                }
            }
        }));
    }


}
