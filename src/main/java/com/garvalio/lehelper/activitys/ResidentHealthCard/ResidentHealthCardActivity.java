/*
 * Shows the health card described by a PersonInfoBean passed in the intent, and lets the user open
 * the QR screen, the medical institution list or help, or unbind the card. onCreate binds the
 * views, then initData fills the card views and builds a two-row popup menu, and only then does
 * bindListeners attach handlers to that popup. All clicks go through OnClick. Unbinding sends a
 * status request and, on success, moves to the bind screen carrying the same person info. Both
 * network calls are kept in fields so onDestroy can cancel them.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.adapter.TicketMoreAdapter;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CommonDialog;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ResidentHealthCardActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.health_card_bank_iv)
    ImageView health_card_bank_iv;//银行卡的图像
    @Bind(R.id.head_img)
    ImageView head_img;//头像
    @Bind(R.id.name_tv)
    TextView nametv;//名字
    @Bind(R.id.idcard_tv)
    TextView idcard_tv;//身份证
    @Bind(R.id.starttime_tv)
    TextView starttime_tv;//启用日期
    @Bind(R.id.bankcard_tv)
    TextView bankcard_tv;//银行卡
    /**
     * Holds the unbind request so cancelCalls can stop it if the screen is destroyed.
     */
    private Call<BaseResponse> bindCall;

    /**
     * Labels of the popup rows in display order; the item click handler matches on this text, not
     * on the row position.
     */
    private List<String> optionNames = new ArrayList<>();
    private ListView optionListView;
    private PopupWindow popupWindow;

    /**
     * Replaced in initData by the intent extra, which can be null, so later reads of personInfo
     * may see null.
     */
    PersonInfoBean personInfo = new PersonInfoBean();

    private Call<BaseResponse<List<InfoBean>>> helpInfoCall;


    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_health_card);
        ButterKnife.bind(this);
        // initData must run first, because popupWindow and optionListView are only created in
        // initPopup; reversing these calls would dereference null fields.
        initData();
        bindListeners();
    }

    /**
     * 设置点击事件监听
     */
    private void bindListeners() {
        // The popup dims the window when it opens, so every dismissal, including a tap outside it,
        // restores full opacity here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Row 1 ("定点医疗机构") opens the institution list. Any other row, here only row 0
                // ("使用说明"), loads the help content.
                if ("定点医疗机构".equals(optionNames.get(position))) {
                    startActivity(new Intent(context, MedicalInstitutionActivity.class));
                } else {
                    loadHelpInfo();
                }
            }
        });
    }

    /**
     * Requests help-centre entries with arguments 0 and "HealthCardHelp" and opens WebActivity for
     * the first entry only. A null or empty list closes the loading dialog and does nothing else.
     */
    private void loadHelpInfo() {
        showLodingDialog();
        helpInfoCall = ApiClient.getApiService().getHelpCenter(0, "HealthCardHelp");
        helpInfoCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<InfoBean>> response, String message) throws JSONException {
                // The dialog is closed before the liveness check, so it is dismissed on every
                // result path.
                closeLodingDialog();
                if (!isAlive()) {
                    return;
                }
                if (success) {
                    if (response.getData() != null && response.getData().size() != 0) {
                        List<InfoBean> list = response.getData();
                        Intent intent = new Intent(context, WebActivity.class);
                        // Only the first InfoBean is passed on, under the "infoBean" key.
                        intent.putExtra("infoBean", list.get(0));
                        startActivity(intent);
                    }
                } else {
                    showShortToast(message);
                }
            }
        }));
    }

    private void initData() {
        tvTitle.setText("我的居民健康卡");
        ivRight.setVisibility(View.VISIBLE);

        user = UserManager.getInstance().getUser(context);
        // The same "personalInfo" key is used when handing off to BindResidentHealthCardActivity
        // after an unbind.
        personInfo = (PersonInfoBean) getIntent().getSerializableExtra("personalInfo");
        if (personInfo != null) {
            Glide.with(MyApplication.applicationContext).load(personInfo.getBankImg()).asBitmap().into(health_card_bank_iv);
            nametv.setText(personInfo.getName());
            String idCrad = personInfo.getIDCardNo();
            // Keeps the first 6 characters, adds eight asterisks, then keeps everything from index
            // 15 onward. For example, "110101199001011234" becomes "110101********234". The ID
            // must have at least 15 characters.
            idcard_tv.setText(idCrad.substring(0, 6) + "********" + idCrad.substring(15, idCrad.length()));
            starttime_tv.setText(personInfo.getAuditTime());
            // Only an empty string gets the placeholder text; a null bank number takes the else
            // branch.
            if ("".equals(personInfo.getBankNo())) {
                bankcard_tv.setText("暂无银行信息");
            } else {
                bankcard_tv.setText(personInfo.getBankNo());
            }
        }

        optionNames.add("使用说明");
        optionNames.add("定点医疗机构");
        // Called after both labels are added, so the adapter receives the full list.
        initPopup();
    }

    @OnClick({R.id.ll_medical_institution, R.id.tv_unbind_resident_health_card, R.id.tv_resident_health_card_qr, R.id.tv_back, R.id.iv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Writes the stored user back through UserManager before closing; CITYCODE is set
                // to its own current value.
                if (user != null) {
                    user.setCITYCODE(user.getCITYCODE());
                    UserManager.getInstance().saveUser(this, user);
                }
                finish();
                break;
            case R.id.iv_right:
                showPopup();
                break;
            case R.id.ll_medical_institution://定点医疗机构
                startActivity(new Intent(context, MedicalInstitutionActivity.class));
                break;
            case R.id.tv_resident_health_card_qr:
                startActivity(new Intent(context, HealthCardQrActivity.class));
                break;
            case R.id.tv_unbind_resident_health_card://解绑当前居民健康卡
                // The request runs only when the user confirms and user is non-null; the dialog is
                // dismissed in either case.
                new CommonDialog(ResidentHealthCardActivity.this, R.style.dialog, "解绑后，将不能使用居民健康卡在线支付功能，如需使用，重新绑定本人居民健康卡。", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onResult(Dialog d, boolean confirm) {
                        d.dismiss();
                        if (user != null && confirm) {
                            showLodingDialog();
                            // Sends the phone number, token, city code and ID number, with "0" as
                            // the last argument.
                            bindCall = ApiClient.getApiService().postChangeFaceStatus(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER(), "0");
                            bindCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                                @Override
                                public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
                                    closeLodingDialog();
                                    if (!isAlive()) {
                                        return;
                                    }
                                    if (success) {
                                        showShortToast("解绑成功");
                                        Intent intent = new Intent(context, BindResidentHealthCardActivity.class);
                                        // Passes the same personInfo under the key this screen
                                        // reads, then finishes so that Back does not return to the
                                        // card just unbound.
                                        intent.putExtra("personalInfo", personInfo);
                                        startActivity(intent);

                                        finish();
                                    } else {
                                        showShortToast(message);
                                    }
                                }
                            }));
                        }
                    }
                }).setTitleText("确定解除绑定").show();
                break;
        }
    }

    /**
     * Anchors the popup below the right icon and dims the window to half opacity; the dismiss
     * listener restores it to 1.
     */
    private void showPopup() {
        popupWindow.showAsDropDown(ivRight);
        setWindowAlpha(0.5f);
    }

    /**
     * 设置窗口的透明度
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        // Alpha applies to this activity's whole window; the flag is added on each call and never
        // cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    /**
     * 设置popupWindow列表属性
     */
    private void initPopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_payment_search_type,
                null);
        optionListView = (ListView) view.findViewById(R.id.lv_project);
        TicketMoreAdapter ticketTypeAdapter = new TicketMoreAdapter(context, optionNames);
        optionListView.setAdapter(ticketTypeAdapter);
        // The popup is one third of the screen width wide, and its height wraps its rows.
        popupWindow = new PopupWindow(view, ScreenUtil2.getScreenWidth(context) / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch plus focus let a tap elsewhere or Back close the popup, which triggers
        // onDismiss. The zero ColorDrawable gives it a fully transparent background.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCalls();
    }

    /**
     * A call counts as executed once enqueue has been called, so requests that were never sent are
     * skipped. Callbacks that still arrive check isAlive before touching the screen.
     */
    private void cancelCalls() {
        if (bindCall != null && bindCall.isExecuted()) {
            bindCall.cancel();
        }
        if (helpInfoCall != null && helpInfoCall.isExecuted()) {
            helpInfoCall.cancel();
        }
    }
}
