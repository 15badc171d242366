/*
 * Lists a patient's blood pressure readings for a chosen date range in a ListView. The start and
 * end dates live on HealthRecordMaintenanceBPActivity. initView copies them into the labels and
 * builds a new adapter over phoneSelfList. A picked date comes back through the Handler, and an
 * accepted one is saved to the label and the activity before the query reruns. Each successful
 * query replaces the contents of phoneSelfList in place and notifies the adapter, and because
 * initView does not query, both lifecycle paths call buildQueryParams right after it.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import android.widget.Toast;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.selftest.SelfTestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.BloodPressureAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Date-picker results arrive through handleMessage, and taps on the two date areas arrive through
 * onClick.
 */
public class BloodPressureListFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener {
    /**
     * Handled by only re-notifying the adapter.
     */
    private static final int MSG_REFRESH = 0x00; //刷新
    private static final int MSG_START_DATE = 0x01;//开始日期
    private static final int MSG_END_DATE = 0x02;//结束日期

    /**
     * Cast to HealthRecordMaintenanceBPActivity to read and store the shared dates, so this
     * fragment needs that host.
     */
    private Activity activity;

    private Handler handler;

    private LinearLayout startDateLayout;//开始日期容器
    private TextView startDateTextView;//开始日期
    private LinearLayout endDateLayout;//结束日期容器
    private TextView endDateTextView;//结束日期

    private ListView listView;

    /**
     * Recreated on each initView over the same phoneSelfList, so that list must stay the same
     * object for the callback's in-place updates to reach the screen.
     */
    private BloodPressureAdapter adapter;

    /**
     * Cleared and refilled by each successful query and never reassigned.
     */
    private List<PhoneSelf> phoneSelfList = new ArrayList<>();

    /**
     * Fixed-width, zero-padded yyyy-MM-dd text is what lets handleMessage compare dates as plain
     * strings.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private User user;

    private boolean userVisible = false;//用户可见

    public BloodPressureListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must provide the date views and listView that initView looks up without null
        // checks.
        return inflater.inflate(R.layout.health_record_maintenance_bp_data_fragment, null);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());

        // Runs only if the page was already marked visible, because an earlier hint found no view
        // to build.
        if (userVisible) {
            initView(getView());
            buildQueryParams();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        View view = getView();
        // Any hint, visible or not, rebuilds the view and requeries once the view exists.
        if (view != null) {
            initView(view);
            buildQueryParams();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        handler = new Handler(this);
        startDateLayout = view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateTextView = view.findViewById(R.id.startDateTextView);
        startDateTextView.setText(((HealthRecordMaintenanceBPActivity) activity).getStartDate());

        endDateLayout = view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((HealthRecordMaintenanceBPActivity) activity).getEndDate());

        listView = view.findViewById(R.id.listView);
        // The adapter is handed the shared list, so later changes only need notifyDataSetChanged.
        adapter = new BloodPressureAdapter(phoneSelfList, activity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);

    }

    /**
     * Queries indicator types "3" and "4" for the intent's "id" over the label range. Flag "0"
     * replaces the list, another flag shows the server's error text if present, and a failed call
     * changes nothing.
     */
    private void buildQueryParams() {
        Map<String, String> map = new HashMap<>();
        map.put("verbId", "query");
        map.put("securityUserBaseInfoId", getActivity().getIntent().getStringExtra("id"));
        map.put("indicatorsType1", "3");
        map.put("indicatorsType2", "4");
        map.put("userId", getActivity().getIntent().getStringExtra("id"));
        map.put("start", startDateTextView.getText().toString());
        map.put("end", endDateTextView.getText().toString());
        // The same query the trend chart sends; the reply replaces the shown records.
        ApiClient.getApiService().query("android", getActivity().getIntent().getStringExtra("id"), "3", "4",
                startDateTextView.getText().toString(), endDateTextView.getText().toString(),
                getActivity().getIntent().getStringExtra("id"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String msg) {
                        if (success) {
                            // A null bean leaves the list unchanged.
                            SelfTestBean bean = JsonUtil.fromJson(result.getData().toString(), SelfTestBean.class);
                            if (bean != null && "0".equals(bean.getFlag())) {
                                phoneSelfList.clear();
                                phoneSelfList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else if (bean != null && bean.getErr() != null && getActivity() != null) {
                                Toast.makeText(getActivity(), bean.getErr(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    /**
     * Opens a picker at the label's date, and an unparsable label only logs. The picked date comes
     * back as a string message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateLayout:
                try {
                    Date date = dateFormat.parse(startDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, MSG_START_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.endDateLayout:
                try {
                    Date date = dateFormat.parse(endDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, MSG_END_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                adapter.notifyDataSetChanged();
                break;
            case MSG_START_DATE:
                //判断开始时间是否大于结束时间
                Log.e("TAG", "比较结果==" + (((String) msg.obj).compareTo(endDateTextView.getText().toString())));
                // Equal start and end dates are accepted because only a result above zero is
                // refused. The label is updated before requerying because buildQueryParams reads
                // it.
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBPActivity) activity).setStartDate((String) msg.obj);
                    buildQueryParams();
                }
                break;
            case MSG_END_DATE:
                Log.e("TAG", "比较结果==" + (startDateTextView.getText().toString().compareTo((String) msg.obj)));
                //判断开始时间是否大于结束时间
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBPActivity) activity).setEndDate((String) msg.obj);
                    buildQueryParams();
                }
                break;

        }
        return false;
    }
}
