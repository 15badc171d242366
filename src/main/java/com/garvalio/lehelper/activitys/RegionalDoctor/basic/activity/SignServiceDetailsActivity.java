/*
 * Shows the services a resident has signed up for and lets the doctor act on them. A header shows
 * the resident's tags, photo, name and age, and a list shows service groups, each with its
 * records, loaded from the server by the resident's signPsnId and city code. A group's action
 * button opens the follow-up screen that matches its message. Clicking a record whose submitStatus
 * is "0" or "2" saves its group and record indexes in bigPosition and childPosition and opens a
 * popup. From the popup the doctor either sends a confirmation message for that record or scans a
 * QR code, whose result arrives as a KeyValue event in submitSign. A successful QR submission
 * marks the record "1" locally, so it no longer opens the popup.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.KeyValue;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.SignServiceDetailAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignServiceDeatilsDataRecordsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignServiceDetailsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignServiceDetailsDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.zxing.QRScannerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ActivitySupport. Apart from onCreate, the only state shared across callbacks is the list
 * data, the resident, the popup and the two saved indexes.
 */
public class SignServiceDetailsActivity extends ActivitySupport {
    private ListView listView;
    /**
     * Shared with the adapter, which renders whatever is in it. Only loadSignServices adds groups,
     * and after that every group's records list is non-null.
     */
    private final List<SignServiceDetailsDataBean> dataList = new ArrayList<>();
    private SignServiceDetailAdapter adapter;
    private FlowLayout flowLayout;
    /**
     * Public and static, so it can be reached without an instance of this activity; onDestroy sets
     * it back to null.
     */
    public static ImageView headImg;
    private TextView nameTxt, ageTxt;
    /**
     * Read from the intent extras in onCreate and used by every click path and request; its pid,
     * residentId, hspId, name and signPsnId feed the extras and server parameters.
     */
    private GetManageResidentListResultDataBean resident;
    private TextView titleTxt;
    private TextView backTxt;

    User user;
    private Bundle intentExtras;

    private RelativeLayout residentDetailRl;

    /**
     * Null until showFollowupPopup first runs. Each call builds a new PopupWindow around the same
     * popupView, and the popup buttons only dismiss the most recent one.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated but never attached; used only as the parent view passed to showAtLocation.
     */
    private View anchorView;
    private View popupView;

    /**
     * Both live inside popupView, so the listeners attached once in initViews stay in place for
     * every popup built later around that view.
     */
    private RelativeLayout zxingRl, sendRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signservicedetails_layout);
        // QRScannerActivity posts the scanned code as a KeyValue event.
        EventBus.getDefault().register(this);
        user = UserManager.getInstance().getUser(SignServiceDetailsActivity.this);
        LayoutInflater inflater = LayoutInflater.from(SignServiceDetailsActivity.this);
        // Both views are inflated before initViews runs, because initViews attaches click
        // listeners to sendRl and zxingRl inside popupView.
        anchorView = inflater.inflate(R.layout.myrecommend, null);
        popupView = inflater.inflate(R.layout.followupsure_poplayout, null);
        zxingRl = (RelativeLayout) popupView.findViewById(R.id.zxing_rl);
        sendRl = (RelativeLayout) popupView.findViewById(R.id.send_rl);

        intentExtras = getIntent().getExtras();
        // The caller must put the resident with ViewInjector.putExtra. Click handlers, the header
        // and the service request all dereference it.
        resident = ViewInjector.fromBundle(intentExtras, GetManageResidentListResultDataBean.class);

        // initViews must come first: the load callback calls adapter.notifyDataSetChanged, and the
        // adapter is only created in initViews.
        initViews();
        loadSignServices();
    }

    private void initViews() {
        residentDetailRl = (RelativeLayout) findViewById(R.id.residentdetail_rl);
        residentDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignServiceDetailsActivity.this, ResidentDetailsActivity.class);
                // Passes the resident's pid, residentId and name as three separate string extras,
                // not as the whole bean.
                intent.putExtra("id", resident.pid);
                intent.putExtra("residentId", resident.residentId);
                intent.putExtra("name", resident.name);
                startActivity(intent);
            }
        });
        titleTxt = (TextView) findViewById(R.id.tv_title);
        titleTxt.setText("签约服务详情");
        backTxt = (TextView) findViewById(R.id.tv_back);
        backTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listview);

        // The adapter gets the shared list and the one listener for all item clicks;
        // itemClickListener reads its positions back from each clicked view's tags.
        adapter = new SignServiceDetailAdapter(this, dataList, itemClickListener);
        listView.setAdapter(adapter);

        flowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
        nameTxt = (TextView) findViewById(R.id.name_txt);
        ageTxt = (TextView) findViewById(R.id.age_txt);
        headImg = (ImageView) findViewById(R.id.head_img);

        bindResidentInfo();

        // Send path: builds one JSON object from the record at bigPosition/childPosition plus the
        // resident's ids and hands it to sendSureMessage. The doctor fields are sent as empty
        // strings.
        sendRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also runs the dismiss listener, which restores the window alpha
                // before the request starts.
                popupWindow.dismiss();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("columName",dataList.get(bigPosition).records.get(childPosition).columName);
                    jsonObject.put("id", dataList.get(bigPosition).records.get(childPosition).id);
                    jsonObject.put("serviceName",dataList.get(bigPosition).records.get(childPosition).serverContent);
                    // serverDate must be a decimal long string. Long.parseLong throws
                    // NumberFormatException on null or non-numeric text, which is caught below.
                    jsonObject.put("signDate",DateUtils.formatDate(Long.parseLong(dataList.get(bigPosition).records.get(childPosition).serverDate)));
                    jsonObject.put("tableName",dataList.get(bigPosition).records.get(childPosition).tableName);
                    jsonObject.put("securityId",resident.residentId);
                    jsonObject.put("doctorName","");
                    jsonObject.put("doctorId","");
                    jsonObject.put("hspId",resident.hspId);
                    jsonObject.put("pid",resident.pid);
                    Log.e("TAG","pdftype=="+dataList.get(bigPosition).records.get(childPosition).pdfType);
                    jsonObject.put("pdfType",dataList.get(bigPosition).records.get(childPosition).pdfType);
                    sendSureMessage(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // The NumberFormatException branch shows a data-error toast and sends nothing;
                    // a JSONException is only printed.
                    CommonUtils.showToast(SignServiceDetailsActivity.this,"数据异常");
                }
            }
        });
        // Scan path: opens the scanner. The outcome returns through EventBus to submitSign, which
        // still reads the indexes saved when the popup was opened.
        zxingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(SignServiceDetailsActivity.this, QRScannerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Written only by the chakan_txt click, for a record whose status is "0" or "2". Read by the
     * send button and by submitSign to pick the record. Both start at 0 before any record is
     * chosen.
     */
    private int bigPosition;
    private int childPosition;

    /**
     * 二维码 ---- 签约完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitSign(KeyValue keyValue) {
        // A null pid shows a data-error toast and stops here, before the equals call below.
        if(resident.pid == null){
            CommonUtils.showToast(SignServiceDetailsActivity.this,"数据异常");
            return;
        }
        Log.e("TAG","pid==" + resident.pid);
        // The scanned text must equal the resident's pid exactly. For example, pid "123" with a
        // scan of "123 " counts as a mismatch and shows a mismatch toast.
        if (resident.pid.equals(keyValue.value)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // keyValue is a JSON string with ID and SIGN_DATE, the date reformatted from the
                // record's millisecond serverDate; it is sent together with the record's table,
                // column and service name.
                jsonObject.put("ID", dataList.get(bigPosition).records.get(childPosition).id);
                jsonObject.put("SIGN_DATE", DateUtils.formatDate(Long.parseLong(dataList.get(bigPosition).records.get(childPosition).serverDate)));
                submitSignComplete(dataList.get(bigPosition).records.get(childPosition).tableName, dataList.get(bigPosition).records.get(childPosition).columName, jsonObject.toString(),dataList.get(bigPosition).records.get(childPosition).serverContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            CommonUtils.showToast(SignServiceDetailsActivity.this,"数据不匹配");
        }
    }

    /**
     * 二维码 --- 签约完成
     */
    private void submitSignComplete(String table, String column, String keyValue, String itemName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "signCompleteConfirm");
        params.put("table", table);
        params.put("column", column);
        params.put("keyValue", keyValue);
        params.put("submitType", "2");

        params.put("userId", resident.residentId);
        params.put("userName", resident.name);
        params.put("doctorId", "");
        params.put("doctorName", "");
        params.put("itemName", itemName);
        params.put("hspId", resident.hspId);

        // Sends submitType "2", the resident as the user, and the logged-in doctor's id and name
        // plus the city code from the current user.
        ApiClient.getApiService().postSignCompleteConfirm(table, column, keyValue, "2", resident.residentId, resident.name, user.getDoctorId(), user.getDoctorName(), itemName, resident.hspId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean result, BaseResponse data, String message) {

                        if (result) {
                            try {
                                // The response payload is parsed as a TestBean. A flag of "0"
                                // means success; any other flag shows the server's err text, and a
                                // null parse shows nothing.
                                TestBean object = JsonUtil.fromJson(data.getData().toString(), TestBean.class);
                                if (object != null && "0".equals(object.flag)) {
                                    CommonUtils.showToast(SignServiceDetailsActivity.this, "提交成功");
                                    // 修改本地数据
                                    SignServiceDetailsDataBean dataBean = dataList.get(bigPosition);
                                    // Setting submitStatus to "1" takes this record out of the
                                    // "0"/"2" check in the chakan_txt click, so it cannot open the
                                    // popup again without a reload.
                                    dataBean.records.get(childPosition).submitStatus = "1";
                                    adapter.notifyDataSetChanged();
                                } else if (object != null) {
                                    CommonUtils.showToast(SignServiceDetailsActivity.this, object.err);
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "被catch了");
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * 提交扫二维码
     */
    private void sendSureMessage(String jsonStr){
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "sendSureMessage");
        params.put("jsonStr", jsonStr);
        // Posts the prepared JSON string with the city code. Unlike submitSignComplete, a success
        // only shows a toast and leaves the local record status unchanged.
        ApiClient.getApiService().sendSureMessage(jsonStr, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean result, BaseResponse data, String message) {
                if (result) {
                    try {
                        TestBean object = JsonUtil.fromJson(data.getData().toString(), TestBean.class);
                        if (object != null && "0".equals(object.flag)) {
                                CommonUtils.showToast(SignServiceDetailsActivity.this, "提交成功");
                        } else if (object != null) {
                                CommonUtils.showToast(SignServiceDetailsActivity.this, object.err);
                        }
                    } catch (Exception e) {
                        Log.e("TAG", "被catch了");
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * 绑定居民数据
     */
    private void bindResidentInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Tags arrive as one comma-separated string; for example "a,b" inflates two label views
        // into the flow layout, each attached with addView.
        if (resident != null && resident.tagNames != null) {
            String[] labels = resident.tagNames.split(",");
            for (int i = 0; i < labels.length; i++) {
                TextView tv = (TextView) inflater.inflate(R.layout.label_show_tv, flowLayout, false);
                tv.setText(labels[i]);
                flowLayout.addView(tv);
            }
        }

        // With a photo URL, the image is loaded at 160x160, cut to an oval and shown with a
        // placeholder while loading. Without one, a default drawable is shown instead.
        if (StringUtils.isNotEmpty(resident.photoUrl)) {
            Picasso.with(this).load(resident.photoUrl)
                    .resize(160, 160)
                    .placeholder(R.mipmap.default_photo_round)
                    .transform(new ImageTransformBuilder().oval(true).build())
                    .into(headImg);
        } else {
            Picasso.with(this).load(R.mipmap.ykt_man_small).into(headImg);
        }

        nameTxt.setText(resident.name);
        ageTxt.setText(resident.age);
    }

    /**
     * popupWindow的显示与消失
     */
    private void showFollowupPopup() {
        // Focusable, wrap-content width and a fixed height of 300 pixels; showing it with
        // Gravity.CENTER places it in the middle of the window.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, 300, true);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable, here fully transparent, lets outside touches and the back key
        // dismiss the popup on platform versions that need one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 70% while the popup is up; onDismiss puts alpha back
        // to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches outside the popup close it and are consumed; any other touch passes
                // through to the popup's own views.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * item的点击事件
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three ids read positions differently: zhixing carries the group index as its
            // plain tag, while chakan_txt and rl carry keyed tags for the group and record
            // indexes.
            switch (v.getId()) {
                case R.id.zhixing:
                    int position = (int) v.getTag();
                    // The group's message text selects the hypertension, type 2 diabetes or
                    // antenatal follow-up screen. Each gets the resident through
                    // ViewInjector.putExtra, the same way this activity receives it, and any other
                    // message shows an unsupported-type toast.
                    if ("高血压患者健康管理".equals(dataList.get(position).message)) {
                        Intent intent = new Intent(SignServiceDetailsActivity.this, HypertensionFollowupActivity.class);
                        ViewInjector.putExtra(intent, resident);
                        startActivity(intent);
                    } else if ("2型糖尿病患者健康管理".equals(dataList.get(position).message)) {
                        Intent intent = new Intent(SignServiceDetailsActivity.this, DiabetesFollowupActivity.class);
                        ViewInjector.putExtra(intent, resident);
                        startActivity(intent);
                    } else if ("孕产随访".equals(dataList.get(position).message)){
                        Intent intent = new Intent(SignServiceDetailsActivity.this, AntenatalFollowupActivity.class);
                        ViewInjector.putExtra(intent, resident);
                        startActivity(intent);
                    } else {
                        CommonUtils.showToast(SignServiceDetailsActivity.this, "暂不支持此随访类型");
                    }
                    break;
                case R.id.chakan_txt:
                    int clickedBig = (int) v.getTag(R.id.bigposition);
                    int clickedChild = (int) v.getTag(R.id.childposition);
                    // Only statuses "2" and "0" open the popup; a record already marked "1"
                    // ignores the click.
                    if ("2".equals(dataList.get(clickedBig).records.get(clickedChild).submitStatus) || "0".equals(dataList.get(clickedBig).records.get(clickedChild).submitStatus)) {
                        showFollowupPopup();
                        // Saving the indexes after showing the popup still comes before any popup
                        // button can be clicked, since both steps run in this same click handler.
                        bigPosition = clickedBig;
                        childPosition = clickedChild;
                    }
                    break;
                case R.id.rl:
                    int pdfBig = (int) v.getTag(R.id.bigposition);
                    int pdfChild = (int) v.getTag(R.id.childposition);
                    // Records with a null pdfUrl ignore the click; otherwise the URL is passed as
                    // "path" with a fixed "pdf" title.
                    if (dataList.get(pdfBig).records.get(pdfChild).pdfUrl != null) {
                        Intent intent = new Intent(SignServiceDetailsActivity.this, SeePDFActivity.class);
                        intent.putExtra("path", dataList.get(pdfBig).records.get(pdfChild).pdfUrl);
                        intent.putExtra("title", "pdf");
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * 加载签约服务列表
     */
    private void loadSignServices() {
        // Runs once from onCreate. A failed result does nothing inside this callback, and parse
        // errors are only printed.
        ApiClient.getApiService().getSignService(resident.signPsnId,user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean result, BaseResponse data, String message) {
                        if (result) {
                            try {
                                SignServiceDetailsBean object = JsonUtil.fromJson(data.getData().toString(), SignServiceDetailsBean.class);

                                if (object != null && "0".equals(object.flag)) {
                                    // Appends the server groups to the list, which is still empty
                                    // on this first and only load.
                                    dataList.addAll(object.data);
                                    for (int i = 0; i < dataList.size(); i++) {
                                        // Groups that arrive without records get an empty list, so
                                        // the adapter and the index lookups in the click handlers
                                        // can call size and get on them.
                                        if (dataList.get(i).records == null) {
                                            List<SignServiceDeatilsDataRecordsBean> signServiceDeatilsDataRecordsBeanList = new ArrayList<SignServiceDeatilsDataRecordsBean>();
                                            dataList.get(i).records = signServiceDeatilsDataRecordsBeanList;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A payload that fails to parse shows a generic failure toast,
                                    // while a parsed non-"0" flag shows the server's err text.
                                    if (object == null){
                                        Toast.makeText(SignServiceDetailsActivity.this, "获取签约服务失败", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(SignServiceDetailsActivity.this, object.err, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so a finished activity stops receiving scan
        // events.
        EventBus.getDefault().unregister(this);
        headImg = null;
        super.onDestroy();
    }
}
