/*
 * Lists the records returned by the query API for the id in the host activity's "id" intent extra,
 * limited to a start and end date shared with HealthRecordMaintenanceBGActivity. Setup and the
 * first query wait until the fragment is visible: onActivityCreated covers a fragment already
 * marked visible, and setUserVisibleHint covers later changes once a view exists. Tapping a date
 * row opens a date picker that reports back through the fragment's Handler. handleMessage checks
 * the order of the two dates, stores an accepted date in the text view and in the activity, and
 * queries again.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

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

import com.garvalio.lehelper.R;
import android.widget.Toast;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.selftest.SelfTestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceBGActivity;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.GlucoseAdapter;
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

public class HealthRecordListFragment extends BaseFragment2 implements Handler.Callback,
        View.OnClickListener {

    /**
     * Message codes for handleMessage. The two date codes go to the date picker along with the
     * handler, and handleMessage reads msg.obj for them as the chosen date string.
     */
    private static final int MSG_REFRESH = 0;
    private static final int MSG_START_DATE = 1;
    private static final int MSG_END_DATE = 2;

    private Activity activity;
    private Handler handler;
    private LinearLayout startDateLayout;
    private TextView startDateTextView;
    private LinearLayout endDateLayout;
    private TextView endDateTextView;
    private ListView listView;
    private GlucoseAdapter adapter;
    private User user;

    /**
     * Passed to the adapter, so replies clear and refill this same list object; a new list would
     * not be the one the adapter shows.
     */
    private List<PhoneSelf> records = new ArrayList<>();
    /**
     * Parses the date text views before the picker opens; text not in this form throws
     * ParseException and no picker is shown.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Last value from setUserVisibleHint; onActivityCreated uses it to decide whether to set up
     * views and query now.
     */
    private boolean visibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.health_record_maintenance_bg_data_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());
        // setUserVisibleHint can arrive before the view exists and then only records the flag, so
        // this branch does the deferred setup for a fragment already marked visible.
        if (visibleToUser) {
            initViews(getView());
            loadRecords();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visibleToUser = isVisibleToUser;
        View view = getView();

        // Runs on every hint change, hiding as well as showing, once the view exists: each call
        // rebuilds the handler and adapter and sends a new query.
        if (view != null) {
            initViews(view);
            loadRecords();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        handler = new Handler(this);
        startDateLayout = (LinearLayout) view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateTextView = (TextView) view.findViewById(R.id.startDateTextView);
        // The host must be HealthRecordMaintenanceBGActivity, otherwise the cast throws
        // ClassCastException; both dates start from the values it stores.
        startDateTextView.setText(((HealthRecordMaintenanceBGActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((HealthRecordMaintenanceBGActivity) activity).getEndDate());

        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter holds the records list itself. Changes to records appear after a what ==
        // MSG_REFRESH message calls notifyDataSetChanged.
        adapter = new GlucoseAdapter(records, activity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
    }


    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "query");
        params.put("securityUserBaseInfoId", getActivity().getIntent().getStringExtra("id"));
        params.put("indicatorsType1", "5");
        params.put("indicatorsType2", "6");
        params.put("userId", getActivity().getIntent().getStringExtra("id"));
        params.put("start", startDateTextView.getText().toString());
        params.put("end", endDateTextView.getText().toString());
        // The same query the trend chart sends; the reply replaces the shown records.
        ApiClient.getApiService().query("android", getActivity().getIntent().getStringExtra("id"), "5", "6",
                startDateTextView.getText().toString(), endDateTextView.getText().toString(),
                getActivity().getIntent().getStringExtra("id"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String msg) {
                        // A failed call changes nothing and shows nothing; the list keeps its
                        // earlier records.
                        if (success) {
                            SelfTestBean bean = JsonUtil.fromJson(result.getData().toString(), SelfTestBean.class);
                            // A flag of "0" marks a usable reply, and the list is replaced rather
                            // than appended to, so an empty data list clears the screen. Any other
                            // flag keeps the old records and shows err if present.
                            if (bean != null && "0".equals(bean.getFlag())) {
                                records.clear();
                                records.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else if (bean != null && bean.getErr() != null && getActivity() != null) {
                                Toast.makeText(getActivity(), bean.getErr(), Toast.LENGTH_LONG).show();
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

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                adapter.notifyDataSetChanged();
                break;
            case MSG_START_DATE:
                // Dates are compared as yyyy-MM-dd strings. That gives date order because every
                // field is zero-padded and fixed width: month "03" sorts before "10" character by
                // character. Equal dates pass, so a one-day range is allowed.
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    // The text view is set first because loadRecords reads the range from the text
                    // views; the activity copy is what initViews restores on the next setup.
                    startDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBGActivity) activity).setStartDate((String) msg.obj);
                    loadRecords();
                }
                break;
            case MSG_END_DATE:
                // Same check from the other side: an end date before the shown start is refused
                // and the range stays as it was.
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBGActivity) activity).setEndDate((String) msg.obj);
                    loadRecords();
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
