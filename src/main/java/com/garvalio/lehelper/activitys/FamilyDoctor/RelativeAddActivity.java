/*
 * Shows a form for adding a relative to follow, with fields for name, ID number, mobile number and
 * relationship. Tapping the relationship field fetches the relationship list from the server. The
 * result is stored in relationList, and an MSG_RELATION message goes through the handler so a
 * bottom popup of radio buttons can be built from that list. Confirming in the popup sets
 * relationName and relationId. Submit checks the four fields in order and sends the follow request
 * with the current user's id and city code, then closes the screen when the server's flag is "0".
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommConfigRelationship;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonRelationBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelativeAddActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Request code checked in onActivityResult, where a returned relationship leads to an
     * MSG_RELATION message.
     */
    private static final int REQUEST_RELATION = 2131230944;

    /**
     * Message code that opens the relationship popup; both the relations callback and
     * onActivityResult send it.
     */
    private static final int MSG_RELATION = 0x1;


    private TextView functionText;
    //姓名
    private EditText nameInput;
    //身份证号
    private EditText idNoInput;
    //手机号
    private EditText mobileInput;
    //签约关系
    private EditText relationInput;
    private Button submitButton;


    /**
     * The next three fields are copied from the inputs, trimmed, only when submit is pressed.
     */
    private String nameValue;
    private String idNoValue;
    private String mobileValue;
    //签约关系名称及ID
    private String relationName;
    /**
     * Stays null until the popup's confirm button sets it together with relationName, so submit
     * refuses until a relation is picked.
     */
    private String relationId;

    /**
     * Kept in a field so the popup's cancel and confirm listeners can dismiss it; each
     * showRelationPopup call replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * Radio button ids in the popup are positions in this list, so confirm reads the chosen name
     * and code by that index.
     */
    private List<CommonRelationBean> relationList = new ArrayList<CommonRelationBean>();

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_relative_add);
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("关注亲友");
        ((ImageButton)findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created during onCreate on the main thread, so messages sent from network callbacks or
        // onActivityResult reach handleMessage on the UI thread.
        handler = new Handler(this);
        initViews();
        initExtra();
    }

    private void initExtra() {
    }

    private void initViews() {
        functionText = (TextView) findViewById(R.id.function_textview);
        functionText.setText("关闭");
        functionText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameInput = (EditText) findViewById(R.id.re_ed_name);
        idNoInput = (EditText) findViewById(R.id.re_ed_id_no);
        mobileInput = (EditText) findViewById(R.id.re_ed_mobiletel);
        relationInput = (EditText) findViewById(R.id.re_ed_relation);
        // Tapping the relation field does not type into it; onClick loads the relation list
        // instead.
        relationInput.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_focus);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_ed_relation:
                requestRelations();
                break;
            case R.id.submit_focus:
                // Fields are checked as name, ID number, mobile, relation; the first failure shows
                // a toast and returns before any request is sent.
                nameValue = nameInput.getText().toString().trim();
                if (StringUtil.isEmpty(nameValue)) {
                    CommonUtils.showToast(getApplicationContext(), "姓名不能为空！");
                    return;
                }

                idNoValue = idNoInput.getText().toString().trim();
                // A non-empty ID number must pass IdCardUtils2.isValidIdCard; an empty one gets
                // its own message.
                if (StringUtil.isNotEmpty(idNoValue)) {
                    if (!IdCardUtils2.isValidIdCard(idNoValue)) {
                        CommonUtils.showToast(getApplicationContext(), "身份证号码格式不正确！");
                        return;
                    }
                } else {
                    CommonUtils.showToast(getApplicationContext(), "身份证号不能为空！");
                    return;
                }

                mobileValue = mobileInput.getText().toString().trim();
                if (StringUtil.isEmpty(mobileValue)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入手机号码！");
                    return;
                } else if (!isValidMobile(mobileValue)) {
                    CommonUtils.showToast(getApplicationContext(), "手机号码格式不正确！");
                    return;
                }

                // Both values must be set; only the popup's confirm button sets them.
                if (StringUtil.isEmpty(relationName) || StringUtil.isEmpty(relationId)) {
                    CommonUtils.showToast(getApplicationContext(), "请选择关系！");
                    return;

                }

                submitFocusApply();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_RELATION:
                // The popup is built from relationList; message.obj is not read here.
                showRelationPopup(relationInput);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // does nothing there.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_RELATION:
                if (resultCode == RESULT_OK) {
                    try {
                        // A missing extras bundle, or an object that is not a
                        // CommConfigRelationship, throws here and is caught and logged below.
                        CommConfigRelationship obj = (CommConfigRelationship) data
                                .getExtras().getSerializable("relationShip");
                        if (obj != null) {
                            Message message = new Message();
                            message.what = MSG_RELATION;
                            message.obj = obj;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Log.e("选择关系返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void submitFocusApply() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "focusApply");
        params.put("idNo", idNoValue);
        params.put("mobileTel", mobileValue);
        params.put("name", nameValue);
        params.put("relationName", relationName);
        params.put("relationId", relationId);
        // The request sends the current user's id and city code along with the form values.
        User user = UserManager.getInstance().getUser(this);
        // The loading dialog is closed first in the callback, on both the success and the error
        // path.
        showLodingDialog();
        ApiClient.getApiService().dwellerFocusApply(user.getUserId(), idNoValue, mobileValue, nameValue, relationName,
                relationId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                closeLodingDialog();
                // A failed call or an empty payload shows the message the callback passed in and
                // leaves the screen open.
                if (!success || StringUtils.isEmpty(data.getData().toString())) {
                    CommonUtils.showToast(getApplicationContext(), emsg);
                    return;
                }
                JSONObject jObj = new JSONObject(data.getData().toString());
                // Flag "0" means the request was accepted. Any other flag shows the server's "err"
                // text, which is empty when that key is absent.
                if ("0".equals(jObj.getString("flag"))) {
                    CommonUtils.showToast(getApplicationContext(), "申请已提交！");
                    finish();
                } else {
                    CommonUtils.showToast(getApplicationContext(), jObj.optString("err"));
                }
            }
        }));
    }


    /**
     * 验证是否是合法手机号
     *
     * @param mobiles
     * @return
     */
    private boolean isValidMobile(String mobiles) {

        // Eleven digits in all: a three-digit prefix followed by eight digits. "13812345678",
        // "14512345678" and "19912345678" match. "15412345678" fails because 154 is excluded, and
        // "1381234567" fails because it has only ten digits.
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[5-9])|(16[25-7])|(19[0-35-9])|(17[6-8]))\\d{8}$";
        // matches() needs the whole string to fit the pattern, so surrounding spaces or extra
        // digits fail it; the input is trimmed before it gets here.
        return Pattern.compile(telRegex).matcher(mobiles).matches();

    }

    /**
     * 查询签约关系
     */
    private void requestRelations() {
        // The list is cleared before the request and again once data arrives, so entries from an
        // earlier load are not kept.
        relationList.clear();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "findRelation");
        // The same relation dictionary as the common patients' form.
        ApiClient.getApiService().addFindRelation("android", UserManager.getInstance().getUser(this).getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                // On failure or an empty payload nothing is shown and the popup does not open.
                if (!success || StringUtils.isEmpty(data.getData().toString())) {
                    return;
                }
                JSONObject jObj = new JSONObject(data.getData().toString());
                JSONArray array = jObj.optJSONArray("data");
                // Entries are loaded only when the flag is "0" and a "data" array exists.
                if ("0".equals(jObj.getString("flag")) && array != null) {
                    relationList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        // Server order is kept, so entry i becomes the radio button with id i.
                        relationList.add(JsonUtil.fromJson(array.getJSONObject(i).toString(), CommonRelationBean.class));
                    }
                    // The screen may have been left while the relations loaded; a popup needs a live window.
                    if (!isAlive()) return;
                    // The popup is opened through the handler rather than directly from the
                    // network callback.
                    handler.sendEmptyMessage(MSG_RELATION);
                }
            }
        }));
    }

    private void showRelationPopup(final EditText input) {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.comm_select_list, null);
        TextView popTitle = (TextView) layout.findViewById(R.id.popTitle);
        popTitle.setText("选择关系");
        // A new popup is built on each call, and the relationList entries present at this moment
        // become its buttons.
        popupWindow = new PopupWindow();
        // 宽高铺满
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);

        TextView cancelView = (TextView) layout.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        final RadioGroup radioGroup = (RadioGroup) layout
                .findViewById(R.id.popGroup);

        for (int i = 0; i < relationList.size(); i++) {
            // The item layout is inflated without a parent, and the row's size is given when it is
            // added to the group.
            RadioButton child = (RadioButton) LayoutInflater.from(this).inflate(R.layout.comm_select_radio_button_item, null);
            Drawable[] temp = child.getCompoundDrawables();
            // The right-hand compound drawable (index 2) is resized to 35 by 35 pixels; the item
            // layout must define one, or setBounds fails on null.
            temp[2].setBounds(0, 0, 35, 35);
            child.setCompoundDrawables(temp[0], temp[1], temp[2], temp[3]);
            // Id equals list position. For example, the third relation gets id 2, and confirm then
            // reads relationList.get(2).
            child.setId(i);
            child.setText(relationList.get(i).getItemName());
            // The first relation starts checked, so confirm has a selection whenever the list is
            // not empty.
            if (i == 0) {
                child.setChecked(true);
            } else {
                child.setChecked(false);
            }
            radioGroup.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        TextView sureView = (TextView) layout.findViewById(R.id.sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the selection is read, and it still closes when
                // nothing is checked.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // With an empty list nothing is checked (-1) and there is no relation to take.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    return;
                }
                // The chosen name is stored and also shown in the relation field, and its item
                // code becomes relationId.
                relationName = relationList.get(radioGroup.getCheckedRadioButtonId()).getItemName();
                input.setText(relationList.get(radioGroup.getCheckedRadioButtonId()).getItemName());
                relationId = relationList.get(radioGroup.getCheckedRadioButtonId()).getItemCode();
            }
        });
        popupWindow.setContentView(layout);
        // A focusable popup takes key and touch input, and touches outside it are not passed
        // through.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // Replaces the AnimBottom1 style set above; the last style set before showing is the one
        // used.
        popupWindow.setAnimationStyle(R.style.mystyle);
        View rootView = getWindow().getDecorView();
        // Anchored to the window's decor view at the bottom, with no offset.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
