/*
 * Shows the details of a completed family-doctor service item that arrives through Intent extras,
 * and lets the resident confirm that the service was done. onCreate reads the extras, posts the
 * message id on EventBus, then binds views, sets listeners, runs fillData and starts
 * checkHealthCard, in that order. fillData splits the semicolon-separated service string into
 * fields; the PDF link and commitSign read those fields later. checkHealthCard stores the server's
 * health-card result in the IsExistHealthCardFlag singleton, and commitSign reads the institution
 * code from that same singleton. So the confirm request relies on the check having stored a result
 * first.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetPhsPdfResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.KeyValueResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DoctorUrlFormatter;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：家庭医生签约服务完成详情页
 */
public class SignCommitInfoActivity extends BaseActivity {
    private LinearLayout backLay;
    /**
     * Self reference used as the Context inside anonymous listeners and network callbacks, where
     * this would refer to the inner object.
     */
    private SignCommitInfoActivity activity;
    private TextView titleTv;
    private TextView serviceNameTv;// 服务名称
    private TextView serviceTimeTv;// 服务时间
    private TextView serviceContentTv;// 服务内容
    private TextView pdfInfoTv;// 签名、pdf地址等信息
    private TextView reminderInfoTv;// 预提示信息
    private Button commitBt;//确认按钮

    private SharedPreferences prefs;
    private String userId;
    //note:以;分隔的服务信息，2姓名，3医生id，4医生姓名，5服务项目，6表名，7列名，8keyValue，9、10为pdf地址参数
    private String serviceInfo;
    private String serviceContent;//服务内容
    private String serverTimeStamp;

    private GetPhsPdfResult pdfResult;
    private String tableName;
    private String columnName;
    private String keyValue;
    private String userName;//真实姓名
    private String doctorId;
    private String doctorName;
    private String itemName;//服务项目名称
    //从里面keyValue里面取得字段赋值
    private String signDate;//签字日期
    //从服务信息里面取得字段赋值
    private String pdfFileName;
    private String pdfFolder;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_commit_info_activity_lay);

        activity = this;

        user = UserManager.getInstance().getUser(this);

        // The userId stored under "userInfo" is sent with the confirm request; it is an empty
        // string when nothing has been saved.
        prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "");

        //note:将消息id发出去消除未读状态
        UnReadMessageEvent event = new UnReadMessageEvent();
        // The event is posted before the service data is validated, so the message is marked read
        // even when fillData later closes the page.
        event.messageId = getIntent().getStringExtra("TAG_TEXT_THREE");
        EventBus.getDefault().post(event);

        // serviceInfo must hold at least 11 semicolon fields, and serverTimeStamp must be a
        // numeric string, or fillData fails.
        serviceInfo = getIntent().getStringExtra("tag_text");
        serviceContent = getIntent().getStringExtra("TAG_TEXT_ONE");
        serverTimeStamp = getIntent().getStringExtra("TAG_TEXT_TWO");

        // Views must be bound before bindListeners and fillData touch them; fillData also sets the
        // fields that the listeners read on click.
        initViews();
        bindListeners();
        fillData();
        checkHealthCard();
    }

    /**
     * 组件初始化
     */
    private void initViews() {
        backLay = (LinearLayout) findViewById(R.id.back_lay);
        titleTv = (TextView) findViewById(R.id.commit_title);
        titleTv.setText("服务执行详情");

        commitBt = (Button) findViewById(R.id.commit_bt);
        serviceNameTv = (TextView) findViewById(R.id.service_name_tv);
        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceContentTv = (TextView) findViewById(R.id.service_content_tv);


        pdfInfoTv = (TextView) findViewById(R.id.pdf_info_tv);
        reminderInfoTv = (TextView) findViewById(R.id.service_reminder_info_tv);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        commitBt.setVisibility(View.VISIBLE);

        // A negative limit keeps trailing empty fields, so "a;b;;" gives length 4. More than 10
        // means every index up to 10 exists.
        if (serviceInfo.split(";", -1).length > 10) {
            // Index 5 is the service item name; null becomes "" before it is shown.
            String name = CommonUtils.nullToEmpty(serviceInfo.split(";", -1)[5]);
            serviceNameTv.setText(name);
        } else {
            ToastUtils.showShortToast(activity, "服务类型数据异常");
            // finish() only schedules the close, so the return is what stops the index reads below
            // on a short string; onCreate still goes on to checkHealthCard.
            finish();
            return;
        }

        // Long.valueOf throws on a null or non-numeric timestamp, which crashes the page before
        // the fields below are read.
        serviceTimeTv.setText(CommonUtils.nullToEmpty(DateUtils.formatDateTime(Long.valueOf(serverTimeStamp))));
        serviceContentTv.setText(CommonUtils.nullToEmpty(serviceContent));
        // Each field is taken by its fixed position, e.g.
        // "x;y;Zhang;d01;Li;Follow-up;T;C;{...};a.pdf;dir" gives table T, column C, userName
        // Zhang, doctorId d01, doctorName Li, itemName Follow-up.
        tableName = serviceInfo.split(";", -1)[6];
        columnName = serviceInfo.split(";", -1)[7];
        keyValue = serviceInfo.split(";", -1)[8];
        userName = serviceInfo.split(";", -1)[2];
        doctorId = serviceInfo.split(";", -1)[3];
        doctorName = serviceInfo.split(";", -1)[4];
        itemName = serviceInfo.split(";", -1)[5];

        // Index 8 is a JSON string; only SIGN_DATE is read from it, while the raw string is sent
        // unchanged as keyValue in commitSign.
        KeyValueResult keyResult = JsonUtil.fromJson(keyValue, KeyValueResult.class);
        signDate = keyResult.SIGN_DATE;
        // Indices 9 and 10 are the PDF file name and folder, used with signDate to build the
        // viewer URL.
        pdfFileName = serviceInfo.split(";", -1)[9];
        pdfFolder = serviceInfo.split(";", -1)[10];

        //签字日期和pdf地址参数都有数据的情况下，才显示pdf记录入口
        if (TextUtils.isEmpty(signDate) || TextUtils.isEmpty(pdfFileName) || TextUtils.isEmpty(pdfFolder)) {
            // When any of the three PDF parts is missing, the reminder text replaces the PDF
            // entry, so its click handler cannot be reached.
            reminderInfoTv.setVisibility(View.VISIBLE);
            pdfInfoTv.setVisibility(View.GONE);
        } else {
            reminderInfoTv.setVisibility(View.GONE);
            pdfInfoTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 各种监听器设置
     */
    private void bindListeners() {
        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The confirm button first opens a confirmation dialog; only a click on the dialog's
        // submit view sends the request, and any other view id does nothing.
        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteDialog(activity, "是否确认？", new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object obj) {
                        switch (view.getId()) {
                            case R.id.dialog_submit://dialog确定
                                commitSign();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
        pdfInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, SeePDFActivity.class);
                // The link is visible only when pdfFolder, pdfFileName and signDate are all
                // non-empty, so all three parts are present here.
                String url = DoctorUrlFormatter.buildPdfUrl(pdfFolder, pdfFileName, signDate);

                Log.e("pdf url", url);
                intent.putExtra("path", url);
                intent.putExtra("title", "pdf");
                startActivity(intent);
            }
        });
    }

    /**
     * 调用签约接口--签约确认完成
     */
    private void commitSign() {
        // The code comes from the health-card check that onCreate started; without it the request
        // is not sent and a retry message is shown.
        String hspConfigCode = IsExistHealthCardFlag.getInstance().getIsExistFlag().hspConfigCode;
        if (TextUtils.isEmpty(hspConfigCode)) {
            //未取得机构编码
            ToastUtils.showShortToast(activity, "数据异常，请稍后再试");
        } else {
            Map<String, String> signCompleteMap = new HashMap<>();

            signCompleteMap.put("table", tableName);
            signCompleteMap.put("column", columnName);
            signCompleteMap.put("keyValue", keyValue);
            signCompleteMap.put("submitType", "1");
            signCompleteMap.put("userId", userId);// 用户id
            signCompleteMap.put("userName", userName);
            signCompleteMap.put("doctorId", doctorId);
            signCompleteMap.put("doctorName", doctorName);
            signCompleteMap.put("itemName", itemName);
            signCompleteMap.put("hspId", hspConfigCode);
            signCompleteMap.put("verbId", "signCompleteConfirm");

            // The server gets the parsed fields as positional arguments, with submitType "1", the
            // user's city code and the stored userId.
            ApiClient.getApiService()
                    .getSignCompleteConfirm(tableName, columnName, keyValue, "1", userName, doctorId, doctorName, itemName, hspConfigCode, user.getCITYCODE(), userId)
                    .enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean isSuccess, BaseResponse response, String msg) throws JSONException {
                            // An empty data payload gets a generic error toast; otherwise the JSON
                            // object's flag decides the message.
                            if (StringUtils.isDataEmpty(response.getData().toString())) {
                                ToastUtils.showShortToast(activity, "服务器返回数据有误，请稍后再试");
                            } else {
                                try {
                                    JSONObject object = new JSONObject(response.getData().toString());
                                    // getString throws when flag is missing; the catch only prints
                                    // the trace, so the user sees no message in that case.
                                    String flag = object.getString("flag");
                                    CommonResult result = JsonUtil.fromJson(response.getData().toString(), CommonResult.class);
                                    // Flags "1" and "2" both show the server's own err text; any
                                    // other flag value counts as success.
                                    if ("1".equals(flag)) {
                                        ToastUtils.showShortToast(activity, result.err);
                                    } else if ("2".equals(flag)) {
                                        ToastUtils.showShortToast(activity, result.err);
                                    } else {
                                        ToastUtils.showShortToast(activity, "确认完成");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * 验证是否存在插卡判断
     */
    private void checkHealthCard() {
        Map<String, String> paramsCheckIskHealthCard = new HashMap<>();
        paramsCheckIskHealthCard.put("verbId", "isExistHealthCard");
        paramsCheckIskHealthCard.put("idNo", getSharedPreferences("userInfo", MODE_PRIVATE)
                .getString("idNo", ""));

        // The check uses the idNo and city code from the UserManager user.
        ApiClient.getApiService()
                .dwellerIsExistHealthCard(user.getIdNo(), user.getCITYCODE())
                .enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String msg) throws JSONException {
                        if (!StringUtils.isDataEmpty(response.getData().toString())) {
                            try {
                                JSONObject object = new JSONObject(response.getData().toString());
                                String flag = object.getString("flag");
                                // Only flag "0" updates the singleton; any other result leaves its
                                // earlier value, which commitSign then reads.
                                if ("0".equals(flag)) {
                                    IsExistHealthCardResult result = JsonUtil.fromJson(response.getData().toString(), IsExistHealthCardResult.class);
                                    //保存插卡结果
                                    IsExistHealthCardFlag.getInstance().setIsExistFlag(result.data.healthCard);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
