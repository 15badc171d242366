/*
 * Shows one sign-up application, fetched by the "id" extra of the launching Intent, and lets the
 * current doctor accept or reject it. onCreate loads the user, inflates the rejection popup's
 * views once, wires the screen in initViews and then calls loadDetail, whose callback stores the
 * reply in detailData and fills the views through bindDetail. Accepting and rejecting both send
 * detailData.applyId with the user's doctor id and city code, so they only do useful work once the
 * detail has arrived. When a server reply carries flag "0", each action shows a toast and closes
 * the screen; any other flag is shown as the server's err text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignDetailBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignDetailDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.chartview.FlowLayout;

import java.util.HashMap;
import java.util.Map;

public class SignDetailActivity extends ActivitySupport {

    private TextView backView;
    private TextView titleView;
    /**
     * Current user from UserManager; its city code goes into every request and its doctor id into
     * accept and reject, so it must be set before loadDetail runs.
     */
    User user;
    private FlowLayout tagLayout;
    private ImageView headImage;
    private TextView nameView;
    private TextView ageView;
    private TextView signTimeView;
    private TextView phoneView;
    private TextView signTypeView;
    private TextView addressView;
    private Button agreeButton;
    private Button refuseButton;
    private TextView statusView;
    private LinearLayout buttonLayout;
    /**
     * Rebuilt on each showRejectPopup call, while popupView and its child views are inflated once
     * in onCreate, so text typed into reasonEdit stays there when the popup is reopened.
     */
    private PopupWindow rejectPopup;
    private View popupView;
    /**
     * Inflated from another layout and used only as the view passed to showAtLocation when the
     * rejection popup is shown.
     */
    private View anchorView;
    private EditText reasonEdit;
    private TextView popupCancelView;
    private TextView popupSureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signdetail_layout);
        // Loaded before loadDetail because the detail request reads the user's city code.
        user = UserManager.getInstance().getCurrentUser(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        anchorView = inflater.inflate(R.layout.signapplylist_layout, null);
        popupView = inflater.inflate(R.layout.jujue_popup, null);
        reasonEdit = (EditText) popupView.findViewById(R.id.content_edit);
        popupCancelView = (TextView) popupView.findViewById(R.id.cancle);
        popupSureView = (TextView) popupView.findViewById(R.id.sure);
        // initViews must run before loadDetail so that every view field exists when the network
        // callback calls bindDetail.
        initViews();
        loadDetail();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("预约签约服务");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
        nameView = (TextView) findViewById(R.id.name_txt);
        ageView = (TextView) findViewById(R.id.age_txt);
        headImage = (ImageView) findViewById(R.id.head_img);
        statusView = (TextView) findViewById(R.id.status);
        signTimeView = (TextView) findViewById(R.id.sign_time);
        phoneView = (TextView) findViewById(R.id.phone);
        signTypeView = (TextView) findViewById(R.id.signtype);
        addressView = (TextView) findViewById(R.id.signaddress);
        agreeButton = (Button) findViewById(R.id.sure_btn);
        refuseButton = (Button) findViewById(R.id.jujue_btn);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the detail response has set detailData with an applyId, a tap on accept
                // does nothing.
                if (detailData != null && detailData.applyId != null) {
                    agreeApply();
                }
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject has no guard here; rejectApply itself returns early while detailData is
                // still null.
                showRejectPopup();
            }
        });
        buttonLayout = (LinearLayout) findViewById(R.id.btn_ll);
    }

    private void showRejectPopup() {
        // Listeners are set again on each opening; they refer to the rejectPopup field, which is
        // assigned below before the popup can be clicked.
        popupCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectPopup.dismiss();
            }
        });
        popupSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty field is refused with a prompt; a reason made only of spaces
                // is sent as it is.
                if (reasonEdit.getText().toString().equals("")) {
                    CommonUtils.showToast(SignDetailActivity.this, "请填写拒绝原因");
                } else {
                    rejectApply(reasonEdit.getText().toString());
                    rejectPopup.dismiss();
                }
            }
        });
        // Width wraps the content and height is fixed at 900 pixels; the last argument makes the
        // popup focusable so the reason field can take keyboard input.
        rejectPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                900, true);
        rejectPopup.setContentView(popupView);
        rejectPopup.setOutsideTouchable(true);
        rejectPopup.setFocusable(true);
        // Fully transparent background, so only the popup layout itself is drawn.
        rejectPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 70 percent opacity while the popup is open; onDismiss
        // below puts it back to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        rejectPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        rejectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether by cancel, by a sent reason or
                // by an outside touch.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                rejectPopup.dismiss();
            }
        });
        rejectPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed; any other event returns
                // false so the popup handles it normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    rejectPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void bindDetail() {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (detailData.tagNames != null) {
            // Tags arrive as one comma-separated string; for example "A,B" becomes two label
            // views. They are appended to the flow layout, which is not cleared first.
            String[] tags = detailData.tagNames.split(",");
            for (int i = 0; i < tags.length; i++) {
                TextView labelTxt = (TextView) inflater.inflate(R.layout.label_show_tv, tagLayout, false);
                labelTxt.setText(tags[i]);
                tagLayout.addView(labelTxt);
            }
        }
        // Falls back to the default head image drawable.
        ImageLoader2.display(detailData.photoUrl, headImage, this, R.drawable.sex_man_default);
        nameView.setText(detailData.name);
        ageView.setText(detailData.age);
        // appointDate is a numeric string, parsed to a long and formatted by DateUtils.
        signTimeView.setText(DateUtils.formatDate(Long.parseLong(detailData.appointDate)));
        phoneView.setText(detailData.phone);
        // signWay "0" shows home signing; any other value, null included, shows signing at the
        // community service center.
        if ("0".equals(detailData.signWay)) {
            signTypeView.setText("入户签约");
        } else {
            signTypeView.setText("去社区服务中心签约");
        }
        addressView.setText(detailData.address);
        // Only status "0" (unconfirmed) shows the accept/reject buttons; "1", "2" and "3" hide
        // them. Any other value leaves both the status text and the buttons as the layout set
        // them.
        if ("0".equals(detailData.status)) {
            statusView.setText("未确认");
            buttonLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(detailData.status)) {
            statusView.setText("已拒绝");
            buttonLayout.setVisibility(View.GONE);
        } else if ("1".equals(detailData.status)) {
            statusView.setText("已确认");
            buttonLayout.setVisibility(View.GONE);
        } else if ("3".equals(detailData.status)) {
            statusView.setText("已取消");
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null until loadDetail gets a reply with flag "0"; the accept, reject and bind paths all read
     * it.
     */
    private SignDetailDataBean detailData;

    private void loadDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "getSignApplyDetail");
        Log.e("TAG", "id==" + getIntent().getStringExtra("id"));
        params.put("applyId", getIntent().getStringExtra("id"));
        // Requests the detail by the Intent's id and the user's city code; the reply's data field
        // is parsed as JSON into SignDetailBean.
        ApiClient.getApiService().getSignApplyDetail(getIntent().getStringExtra("id"), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String errorMsg) {
                // When the request fails, errorMsg is not used and nothing is shown.
                if (isSuccess) {
                    try {
                        SignDetailBean registerInfo = JsonUtil.parseObject(response.getData()
                                .toString(), SignDetailBean.class);
                        // Flag "0" marks a successful reply; only then is the detail stored and
                        // bound.
                        if (registerInfo != null && "0".equals(registerInfo.flag)) {
                            detailData = registerInfo.data;
                            bindDetail();
                        } else {
                            Toast.makeText(SignDetailActivity.this, registerInfo.err,
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Sends the doctor id, the application id and the city code; the reply is parsed into TestBean
     * and checked for flag "0".
     */
    private void agreeApply() {
        ApiClient.getApiService().acceptApplySign(user.getDoctorId(), detailData.applyId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String errorMsg) {
                if (isSuccess) {
                    try {
                        TestBean registerInfo = JsonUtil.parseObject(response.getData()
                                .toString(), TestBean.class);
                        if (registerInfo != null && "0".equals(registerInfo.flag)) {
                            CommonUtils.showToast(SignDetailActivity.this, "已同意此申请");
                            // Closes the detail screen once the server confirms acceptance.
                            finish();
                        } else {
                            Toast.makeText(SignDetailActivity.this, registerInfo.err,
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    private void rejectApply(String content) {
        // Without a loaded detail there is no applyId to send, so the rejection is dropped.
        if (detailData == null) {
            return;
        }
        // The reason typed into the popup is sent first, followed by the doctor id, application id
        // and city code.
        ApiClient.getApiService().refusedApply(content, user.getDoctorId(), detailData.applyId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String errorMsg) {
                if (isSuccess) {
                    try {
                        TestBean registerInfo = JsonUtil.parseObject(response.getData()
                                .toString(), TestBean.class);
                        if (registerInfo != null && "0".equals(registerInfo.flag)) {
                            CommonUtils.showToast(SignDetailActivity.this, "已拒绝此申请");
                            // Closes the detail screen once the server confirms the refusal.
                            finish();
                        } else {
                            Toast.makeText(SignDetailActivity.this, registerInfo.err,
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
}
