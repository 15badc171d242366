/*
 * Lists records for a user-picked date range. Each element of the server's data array is parsed
 * into a PhoneSelf, added to the records list and shown through a GlucoseAdapter built on that
 * list. The range is stored in the host HealthRecordMaintenanceBGActivity and copied into two text
 * views. Picking a date checks it against the other end, stores it in the host, empties the list
 * and starts a new query. Queries start when the page becomes visible, and each one carries a
 * generation number so that only the newest reply is applied.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBGActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.GlucoseAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthRecordListFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener {

    /**
     * MSG_REFRESH only asks the adapter to redraw. The two date codes are handed to the picker and
     * come back with the chosen date as a String in msg.obj.
     */
    private static final int MSG_REFRESH = 0;
    private static final int MSG_START_DATE = 1;
    private static final int MSG_END_DATE = 2;

    private Activity activity;
    private LinearLayout startDateLayout;
    private TextView startDateText;
    private LinearLayout endDateLayout;
    private TextView endDateText;
    private ListView recordList;

    /**
     * Created in initViews around records. loadRecords also passes records back to it through
     * setData on empty, error or failed replies.
     */
    private GlucoseAdapter adapter;

    private User user;
    /**
     * loadRecords only appends to this list. The visible-hint path and both date changes clear it
     * before starting a query, so rows from different ranges are not mixed.
     */
    private List<PhoneSelf> records = new ArrayList<>();
    private Handler handler;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean visibleToUser = false;
    /**
     * Each loadRecords call increments this counter. A callback whose captured number no longer
     * equals it belongs to a superseded query and is dropped. For example, if two dates are picked
     * quickly, queries 1 and 2 start; when reply 1 arrives, 1 != 2, so its rows are never added to
     * the new range.
     */
    private int requestGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.health_record_maintenance_bg_data_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The user supplies the id and city code for every query, and loadRecords assumes it is
        // non-null.
        user = UserManager.getInstance().getUser(getContext());
        // Records load here only when the page is already visible. setUserVisibleHint rebuilds the
        // views and loads when the page becomes visible.
        if (visibleToUser) {
            initViews(getView());
            loadRecords();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        View rootView = getView();
        if (null != rootView) {
            // Clearing before initViews means the new adapter starts empty, and the reload does
            // not append to rows from an earlier visit. Hiding the page rebuilds the views but
            // keeps the records and starts no query.
            if (isVisibleToUser) {
                records.clear();
            }
            initViews(rootView);
            if (isVisibleToUser) {
                loadRecords();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View rootView) {
        // A fresh Handler is made on the calling thread's Looper at each build. An older handler
        // still calls back into this fragment, so messages already sent to it are still handled.
        handler = new Handler(this);
        startDateLayout = (LinearLayout) rootView.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateText = (TextView) rootView.findViewById(R.id.startDateTextView);
        // Both date texts come from the host activity, which also requires the host to be
        // HealthRecordMaintenanceBGActivity. The range therefore survives rebuilds.
        startDateText.setText(((HealthRecordMaintenanceBGActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) rootView.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateText = (TextView) rootView.findViewById(R.id.endDateTextView);
        endDateText.setText(((HealthRecordMaintenanceBGActivity) activity).getEndDate());

        recordList = (ListView) rootView.findViewById(R.id.listView);
        // initViews does not clear records itself. Callers that want an empty list, such as
        // setUserVisibleHint, must clear it before this point.
        adapter = new GlucoseAdapter(records, activity);
        recordList.setVerticalScrollBarEnabled(false);
        recordList.setAdapter(adapter);
    }

    private void loadRecords() {
        // Captures this query's number before the request is queued, so the callback can compare
        // it with the newest number.
        final int generation = ++requestGeneration;
        // Sends the current text of both date views, so callers must set the new dates on the
        // views first. The user id is passed twice.
        ApiClient.getApiService().query("android",user.getId(),"5","6", startDateText.getText().toString(),endDateText.getText().toString(),user.getId(),user.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse body, String error) {
                        // Replies from superseded queries are dropped before any other work,
                        // whether they succeeded or not. A reply to the current query with success
                        // false does nothing more.
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (success) {
                            try {
                                // The response data must be a JSON object whose flag is "0" and
                                // that holds a data array. Any other flag shows its err text as a
                                // toast. Parse errors and missing keys fall to the catch.
                                JSONObject json = new JSONObject(body.getData().toString());
                                if("0".equals(json.getString("flag"))) {
                                    JSONArray jsonArray = json.getJSONArray("data");
                                    if(null!=jsonArray&&jsonArray.length()>0) {
                                        // Each array element is deserialized from its own JSON
                                        // string and appended in array order. No sorting or
                                        // de-duplication happens here.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            PhoneSelf phoneSelf = JsonUtil.fromJson
                                                    (jsonArray.getString(i), PhoneSelf.class);
                                            records.add(phoneSelf);
                                        }
                                        // The redraw goes through the handler, so
                                        // notifyDataSetChanged runs on the handler's thread.
                                        handler.sendEmptyMessage(MSG_REFRESH);
                                    }
                                    else
                                    {
                                        // On an empty array, the list is handed back and redrawn.
                                        // After a date change it is already cleared, so the list
                                        // shows empty. The null check guards against an adapter
                                        // that has not been built.
                                        if(null!=adapter){
                                            adapter.setData(records);
                                            adapter.notifyDataSetChanged();
                                        }
                                        Toast.makeText(activity,"查询信息为空！",Toast.LENGTH_LONG).show();
                                    }
                                }
                                else
                                {
                                    // Same redraw on an error flag, followed by the server's err
                                    // text as a toast.
                                    if(null!=adapter){
                                        adapter.setData(records);
                                        adapter.notifyDataSetChanged();
                                    }
                                    Toast.makeText(activity,json.getString("err"),Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Same redraw when parsing fails or a key is missing, followed by
                                // a generic failure toast.
                                if(null!=adapter){
                                    adapter.setData(records);
                                    adapter.notifyDataSetChanged();
                                }
                                Toast.makeText(activity,"查询信息失败！",Toast.LENGTH_LONG).show();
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
                    // Seeds the picker with the date currently shown. If the text does not parse,
                    // the exception is only printed and no picker opens.
                    Date date = dateFormat.parse(startDateText.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, MSG_START_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.endDateLayout:
                try {
                    Date date = dateFormat.parse(endDateText.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, MSG_END_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                // Redraws after loadRecords has appended the new rows.
                adapter.notifyDataSetChanged();
                break;
            case MSG_START_DATE:
                // A start later than the shown end is refused with a toast, while equal dates
                // pass. For zero-padded yyyy-MM-dd strings, string order matches date order.
                if (((String) msg.obj).compareTo(endDateText.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateText.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBGActivity) activity).setStartDate((String) msg.obj);
                    // Clears and redraws before querying, so the old range's rows disappear at
                    // once and the new reply does not append to them. The date text was set first
                    // because loadRecords reads it.
                    records.clear();
                    adapter.notifyDataSetChanged();
                    loadRecords();
                }
                break;
            case MSG_END_DATE:
                // Mirror check for the end date: the new end is refused when the shown start is
                // later than it.
                if (startDateText.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateText.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBGActivity) activity).setEndDate((String) msg.obj);
                    // Same clear, redraw and query sequence as for a new start date.
                    records.clear();
                    adapter.notifyDataSetChanged();
                    loadRecords();
                }
                break;
            default:
                break;
        }
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // by default.
        return false;
    }
}
