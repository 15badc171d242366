/*
 * Shows a height and weight trend chart in a bundled web page for the date range held by the host
 * activity, and queries the records again when that range changes. initView loads the page and
 * registers a JavaScript bridge. The bridge posts a message with what Integer.MAX_VALUE to this
 * fragment's Handler, which starts queryRecords. A successful, non-empty result comes back through
 * the same Handler as message 3, and that message calls the page's loadChart function. Picked
 * dates arrive as messages 1 and 2. Each is checked against the other end of the range, then
 * stored in the text view and in the host activity before a new query runs.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceHeightAndWeightActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs412;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs420;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view.WebViewForScroll;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class HeightWeightTrendFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener {
    private LinearLayout startDateLayout;
    private LinearLayout endDateLayout;
    private TextView startDateTextView;
    private TextView endDateTextView;
    private Activity activity;
    /**
     * Created afresh by each initView call. The JavaScript bridge, the date picker and
     * queryRecords all post to it, and handleMessage in this fragment handles every message.
     */
    private Handler handler;
    private WebViewForScroll chartView;
    private User user;
    /**
     * Holds the latest visibility hint, so onActivityCreated only builds the view if the fragment
     * is already visible.
     */
    private boolean userVisible = false;
    /**
     * Parses the date text for the picker. This fixed-width, zero-padded format is also what lets
     * handleMessage compare dates as plain strings.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        view = inflater.inflate(R.layout.health_record_maintenance_height_weight_tend_fragment, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());
        if (userVisible) {

            initView(getView());

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        View view = getView();
        if (view != null) {
            // Runs on every hint change once a view exists, whether visible or not. The views,
            // Handler and bridge are rebuilt and the chart page is reloaded each time.
            initView(view);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化数据
     */
    private void initView(View view) {
        handler = new Handler(this);
        startDateLayout = (LinearLayout) view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateTextView = (TextView) view.findViewById(R.id.startDateTextView);
        // The cast requires the host to be HealthRecordMaintenanceHeightAndWeightActivity, and the
        // shown range starts from the dates it holds.
        startDateTextView.setText(((HealthRecordMaintenanceHeightAndWeightActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((HealthRecordMaintenanceHeightAndWeightActivity) activity).getEndDate());
        chartView = (WebViewForScroll) view.findViewById(R.id.chartView);
        // Turns page alert() calls into a native dialog that cannot be cancelled. Confirming the
        // JsResult on OK releases the waiting script, and returning true tells the WebView the
        // alert was handled.
        chartView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle("提示");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }
        });
        chartView.getSettings().setJavaScriptEnabled(true);

        String verson = Build.VERSION.RELEASE;
        Log.e("android版本", verson);
        // 按 API 级别判断，避免 "10" 等版本号按字符串比较时小于 "4.1.2"
        int version = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? 0 : 1;
        // API 16 and below get the Js412 bridge. Newer levels get the Js420 one, whose method
        // carries @JavascriptInterface.
        if (version <= 0) {
            LoadHealthChartJs412 loadHealthChartJs412 = new LoadHealthChartJs412(activity, chartView, handler);
            // Both bridges use the name android, so the page calls the same name whichever class
            // is registered.
            chartView.addJavascriptInterface(loadHealthChartJs412, "android");
        } else if (version > 0) {
            LoadHealthChartJs420 loadHealthChartJs420 = new LoadHealthChartJs420(activity, chartView, handler);
            chartView.addJavascriptInterface(loadHealthChartJs420, "android");
        }
        chartView.loadUrl("file:///android_asset/html/healthrecordcharts/HeightAndWeightTendChart.html");

    }

    /**
     * 查询记录数据
     */
    private void queryRecords() {
        // Sends the user id, the city code and the range currently shown in the two text views.
        // The other constant arguments are passed as they are. If success is false, nothing is
        // shown.
        ApiClient.getApiService().query("android", user.getId(), "1", "2", startDateTextView.getText().toString(), endDateTextView.getText().toString(), user.getId(),user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse baseResponse, String msg) {
                        if (success) {

                            try {
                                // Flag "0" marks a usable answer, and only then is the data array
                                // read.
                                JSONObject jsonObject = new JSONObject(baseResponse.getData().toString());
                                String flag = jsonObject.getString("flag");
                                if ("0".equals(flag)) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        // The array is forwarded as its raw JSON text, because
                                        // handleMessage hands it to the page as a string.
                                        String data = jsonObject.getString("data");
                                        Message message = new Message();
                                        message.what = 3;
                                        message.obj = data;
                                        handler.sendMessage(message);
                                    } else {
                                        // An empty array only raises a toast and leaves the chart
                                        // unchanged.
                                        Toast.makeText(activity, "查询信息为空！", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(activity, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity, "查询信息失败！", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.startDateLayout:
                try {
                    // If the text is not in yyyy-MM-dd form, the parse fails and no picker opens.
                    // handleMessage treats messages 1 and 2 as the chosen start and end dates.
                    Date date = sdf.parse(startDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.endDateLayout:
                try {
                    Date date = sdf.parse(endDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, 2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://开始时间改变
                Log.e("TAG", "比较结果==" + ((String) msg.obj).compareTo(endDateTextView.getText().toString()));
                // String comparison follows date order because the format is zero-padded: month 09
                // sorts before 10, since '0' precedes '1'. A start later than the end is refused
                // and the range stays as it was.
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceHeightAndWeightActivity) activity).setStartDate((String) msg.obj);
                    queryRecords();
                }
                break;
            case 2://结束时间改变
                Log.e("TAG", "startDateTextView.getText().toString()" + startDateTextView.getText().toString());
                Log.e("TAG", "(String) msg.obj" + (String) msg.obj);
                Log.e("TAG", "比较结果==" + startDateTextView.getText().toString().compareTo((String) msg.obj));
                // The same check from the end side. An end equal to the start is allowed, because
                // compareTo then gives 0.
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceHeightAndWeightActivity) activity).setEndDate((String) msg.obj);
                    queryRecords();
                }
                break;
            // Sent only by queryRecords, with non-empty array text. It is skipped if the chart
            // view was never built.
            case 3:
                if (chartView != null) {
                    String data = (String) msg.obj;
                    // 数据作为转义后的 JS 字符串字面量传入
                    chartView.loadUrl("javascript:loadChart(" + JSONObject.quote(data) + ")");
                }

                break;
            // Posted by the page through either bridge's loadChartData, so the page decides when
            // the first query runs.
            case Integer.MAX_VALUE:
                queryRecords();
                break;
            default:
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well; for a plain Handler
        // that does nothing.
        return false;
    }

}
