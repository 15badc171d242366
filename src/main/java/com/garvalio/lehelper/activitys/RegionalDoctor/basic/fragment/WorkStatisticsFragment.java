/*
 * Lists workload records for the date range held by the hosting WorkStatisticsActivity, in pages
 * of 10 with pull-to-refresh and load-more. initViews wires the date pickers and binds
 * WorkPushAdapter to workloadList, then queryWorkload fetches a page. The response either replaces
 * or extends workloadList, and updateList refreshes the adapter and the list's loading state.
 * pageNo and canLoadMore are shared by the query, the list callbacks and updateList: onLoadMore
 * advances pageNo before the request, and a failed append steps it back. Date picks return through
 * handleMessage, which checks the range, stores it on the activity and reloads page 1.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.WorkPushAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.WorkStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsDataBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("JavascriptInterface")
public class WorkStatisticsFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener, XListView.XListViewListener {

    /**
     * These what codes are passed to CommonUtils.showDatePicker, so handleMessage knows which date
     * field a picked value is for.
     */
    private final static int MSG_NONE = 0x0000;
    private final static int MSG_START_DATE = MSG_NONE + 1;
    private final static int MSG_END_DATE = MSG_NONE + 2;
    private final static int MSG_REFRESH = MSG_NONE + 3;
    User user;
    private Activity activity;

    private Handler handler;

    private LinearLayout startDateLayout;
    private TextView startDateText;
    private LinearLayout endDateLayout;
    private TextView endDateText;
    private XListView listView;

    private WorkPushAdapter adapter;

    /**
     * Parses the shown date to open the picker on it. The fixed-width text format is also what
     * makes the string comparisons in handleMessage follow calendar order.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    private boolean visibleHint = false;
    /**
     * Page number of the current request, starting at 1. onLoadMore increments it before querying;
     * a refresh or a date change resets it.
     */
    private int pageNo = 1;
    /**
     * Set from each response and handed to the list by updateList to allow or stop further
     * loading.
     */
    private boolean canLoadMore = true;

    /**
     * Backing list shared with WorkPushAdapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<WorkstatisticsDataBean> workloadList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workstatisticspushdata_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());
        // Unlike the signing chart, this builds the views and runs the first query on every
        // activity creation, visible or not.
        initViews(getView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        View view = getView();
        // Each hint change re-runs initViews once the view exists. That builds a new adapter over
        // the same list and reloads page 1.
        if (view != null) {
            initViews(getView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh() {
        // Reloads from page 1 and replaces the list.
        queryWorkload("flag");
    }

    private void initViews(View view) {
        handler = new Handler(this);
        // 开始时间
        startDateLayout = (LinearLayout) view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateText = (TextView) view.findViewById(R.id.startDateTextView);
        // The range is read from WorkStatisticsActivity, which must be the host or the cast fails.
        // handleMessage writes picks back there.
        startDateText.setText(((WorkStatisticsActivity) activity).getStartDate());
        // 结束时间
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateText = (TextView) view.findViewById(R.id.endDateTextView);
        endDateText.setText(((WorkStatisticsActivity) activity).getEndDate());
        // 列表数据
        listView = (XListView) view.findViewById(R.id.xlistview);
        adapter = new WorkPushAdapter(getActivity(), workloadList);
        listView.setAdapter(adapter);
        // Both pull gestures are enabled; their callbacks, onRefresh and onLoadMore, drive paging
        // through queryWorkload.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        queryWorkload("flag");
    }

    /**
     * A tag of "flag" replaces the list with page 1. Any other value appends the page to it.
     */
    private void queryWorkload(String tag) {
        // Append requests keep the pageNo already advanced by onLoadMore.
        if ("flag".equals(tag)) {
            pageNo = 1;
        }
        // 列表数据
        final Map<String, String> params = new HashMap<>();
        params.put("verbId", "queryWorkloadAccount");
        Log.e("TAG", "开始时间==" + startDateText.getText().toString() + "结束时间==" + endDateText.getText().toString());
        params.put("startDate", startDateText.getText().toString());
        params.put("endDate", endDateText.getText().toString());
        params.put("pageNo", "" + pageNo);
        // The page size of 10 must match the 10 in the canLoadMore check in the callback.
        params.put("pageSize", "10");
        // The dates are sent as the shown yyyy-MM-dd text, with the doctor id and city code of the
        // cached user.
        ApiClient.getApiService().queryWorkloadAccount(startDateText.getText().toString(), endDateText.getText().toString(), user.getDoctorId(), "" + pageNo, "10",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean result, BaseResponse response, String errorMessage) {
                // A response can arrive after the fragment is detached; returning early avoids
                // toasts and adapter updates without an activity.
                if (getActivity() == null) {
                    return;
                }
                if (result) {
                    WorkstatisticsBean workstatisticsBean = JsonUtil.parseObject(response.getData().toString(), WorkstatisticsBean.class);
                    // More pages are assumed unless a successful page holds fewer than 10 rows.
                    // For example, 7 rows gives false and exactly 10 gives true; after a final
                    // full page, the next request returns under 10 rows and stops loading.
                    canLoadMore = !(workstatisticsBean != null && "0".equals(workstatisticsBean.flag) && workstatisticsBean.data.size() < 10);
                    // Clearing waits for the response, so on a refresh the old rows stay visible
                    // until the new page arrives.
                    if ("flag".equals(tag)) {
                        workloadList.clear();
                    }
                    if (workstatisticsBean != null && "0".equals(workstatisticsBean.flag)) {
                        workloadList.addAll(workstatisticsBean.data);
                    } else {
                        // Any flag other than "0", or a body that parses to null, stops further
                        // loading and shows the server's err text or a generic message. On a
                        // refresh, the list has already been cleared.
                        canLoadMore = false;
                        if (workstatisticsBean != null&& workstatisticsBean.err!=null) {
                            Toast.makeText(getActivity(), workstatisticsBean.err, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
                        }

                    }
                    updateList();
                } else {
                    // On a failed request, an append steps pageNo back so the next load-more asks
                    // for the same page: onLoadMore moves 2 to 3, and the failure returns it to 2.
                    // The rows are left as they were.
                    if (!"flag".equals(tag)) {
                        pageNo--;
                    }
                    updateList();
                }

            }
        }));


    }

    /**
     * Runs after every answered request. It applies canLoadMore, ends the list's loading indicator
     * and redraws the rows.
     */
    private void updateList() {
        listView.setCanLoading(canLoadMore);
        listView.stopLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateLayout:
                try {
                    // Opens the picker on the date shown. If that text does not parse, the picker
                    // is not shown.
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

            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_DATE:
                // Rejects a start later than the end; equal dates pass. A rejected pick changes
                // nothing.
                if (((String) msg.obj).compareTo(endDateText.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateText.setText((String) msg.obj);
                    ((WorkStatisticsActivity) activity).setStartDate((String) msg.obj);
                    // A new range always restarts from page 1 with a cleared list.
                    queryWorkload("flag");
                }
                break;
            case MSG_END_DATE:
                // Same check from the other side: the new end must not sort before the shown
                // start.
                if (startDateText.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateText.setText((String) msg.obj);
                    ((WorkStatisticsActivity) activity).setEndDate((String) msg.obj);
                    queryWorkload("flag");
                }
                break;
            // Reloads the list the same way a date change does.
            case Integer.MAX_VALUE:

                queryWorkload("flag");
                break;
            default:
                break;
        }

        // Returning false lets Handler's own handleMessage run as well, which for a plain Handler
        // does nothing.
        return false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from the first page and replaces the rows.
        pageNo = 1;
        queryWorkload("flag");
    }

    @Override
    public void onLoadMore() {
        // Advances before the request so queryWorkload sends the next page. The empty tag makes
        // the response append instead of replace.
        pageNo++;
        queryWorkload("");
    }
}
