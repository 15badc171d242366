/*
 * Lists the askStatistic results for the user held by UserManager in pages of 10, over a start and
 * end date shared with AskStatisticsActivity, with pull-to-refresh and load-more on an XListView.
 * queryStatistics is the single entry point: the argument "flag" restarts at page 1 and replaces
 * dataList, and any other value appends the page in pageNo. Each reply updates dataList in place
 * and sets hasMore; refreshList then enables or disables load-more, ends the loading state and
 * redraws. Setup, including a first query, runs in onActivityCreated and again on each visibility
 * hint change once a view exists.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AskStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.WorkStatisticsAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsDataBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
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
public class WorkstatisticsListFragment extends BaseFragment2 implements Handler.Callback,
        View.OnClickListener, XListView.XListViewListener {

    private Activity activity;
    private Handler handler;
    private LinearLayout startDateLayout;
    private TextView startDateTextView;
    private LinearLayout endDateLayout;
    private TextView endDateTextView;
    private XListView listView;
    private WorkStatisticsAdapter adapter;
    User user;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    private boolean visibleToUser = false;

    /**
     * 1-based page to request. onLoadMore advances it before the request, and a transport failure
     * steps it back, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Whether load-more stays enabled; recomputed from each successful reply.
     */
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workstatisticspushdata_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());
        initViews(getView());
    }

    /**
     * Same as a pull-to-refresh: back to page 1 with the list replaced.
     */
    public void reloadData() {
        queryStatistics("flag");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visibleToUser = isVisibleToUser;
        View view = getView();

        if (view != null) {
            // Each hint change, showing or hiding, rebuilds the adapter and sends a page-1 query,
            // so the list returns to its first page.
            initViews(view);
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
        startDateTextView.setText(((AskStatisticsActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((AskStatisticsActivity) activity).getEndDate());

        listView = (XListView) view.findViewById(R.id.xlistview);
        // The adapter gets dataList itself, which is why replies change that list in place.
        adapter = new WorkStatisticsAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        // Both gestures start enabled; refreshList turns load-more off once hasMore is false.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Setup always ends in a page-1 query, so every call of initViews means a network request.
        queryStatistics("flag");
    }

    private final List<WorkstatisticsDataBean> dataList = new ArrayList<>();

    // "flag" replaces the list with the result, any other value appends the next page
    private void queryStatistics(final String flag) {
        if ("flag".equals(flag)) {
            // onRefresh already sets this, but reloadData, setup and date changes get the reset
            // only here.
            pageNo = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("verbId", "askStatistic");

        Log.e("TAG", "开始时间==" + startDateTextView.getText().toString()
                + "结束时间==" + endDateTextView.getText().toString());

        try {
            params.put("start", DateUtils.toTimestamp(startDateTextView.getText().toString() + " 00:00:00"));
            params.put("end", DateUtils.toTimestamp(endDateTextView.getText().toString() + " 00:00:00"));
        } catch (ParseException e) {
            Log.e("TAG", "被catch了");
            e.printStackTrace();
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");

        try {
            // The page size "10" must match the 10 that hasMore compares against. If either date
            // fails to parse, nothing is sent and the list stays as it was.
            ApiClient.getApiService().askStatistic(user.getDoctorId(),
                    DateUtils.toTimestamp( startDateTextView.getText().toString() + " 00:00:00"),
                    DateUtils.toTimestamp(endDateTextView.getText().toString() + " 00:00:00"),
                    pageNo+"", "10" ,user.getCITYCODE() ).enqueue(
                    new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean success, BaseResponse response, String msg) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (success) {
                                WorkstatisticsBean statisticsBean = JsonUtil.fromJson(response.getData().toString(), WorkstatisticsBean.class);
                                // A usable page of 10 entries sets hasMore true, and a page of 7
                                // sets it false. A null or non-zero-flag reply makes this true,
                                // but the failure branch below then sets it false.
                                hasMore = statisticsBean == null || !"0".equals(statisticsBean.flag) || statisticsBean.data.size() >= 10;

                                // The list is cleared only once the reply is in, so the old rows
                                // stay visible while a refresh is pending.
                                if ("flag".equals(flag)){
                                    dataList.clear();
                                }
                                if (statisticsBean != null && "0".equals(statisticsBean.flag)) {
                                    dataList.addAll(statisticsBean.data);
                                }else {
                                    // On a failed result a replacing query leaves the list
                                    // empty. A load-more, such as the empty page after a full
                                    // last page, keeps the earlier pages.
                                    hasMore = false;
                                    if ("flag".equals(flag)) {
                                        dataList.clear();
                                    }
                                    if( statisticsBean != null && statisticsBean.err != null) {
                                        Toast.makeText(getActivity(), statisticsBean.err, Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
                                    }

                                }
                                refreshList();
                            } else {
                                // A transport failure leaves the rows as they were; only a
                                // load-more gives back its page number.
                                if (!"flag".equals(flag)) {
                                    pageNo--;
                                }
                                // refreshList still runs so the XListView leaves its loading
                                // state.
                                refreshList();
                            }
                        }
                    }));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after every reply, whether the call succeeded or not.
     */
    private void refreshList() {
        listView.setCanLoading(hasMore);
        listView.stopLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ApiClient.getApiService().askStatistic(user.getDoctorId(),
                    DateUtils.toTimestamp( startDateTextView.getText().toString() + " 00:00:00"),
                    DateUtils.toTimestamp(endDateTextView.getText().toString() + " 00:00:00"),
                    pageNo+"", "10" , user.getCITYCODE() ).cancel();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateLayout:
                try {
                    Date date = dateFormat.parse(startDateTextView.getText().toString());
                    // The literal codes 1 and 2 are the ones handleMessage treats as a chosen
                    // start and end date.
                    CommonUtils.showDatePicker(activity, date, handler, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.endDateLayout:
                try {
                    Date date = dateFormat.parse(endDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, 2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A message with this code reloads from page 1 with the current dates.
            case Integer.MAX_VALUE:
                queryStatistics("flag");
                break;
            case 1:
                // yyyy-MM-dd strings compare in date order because each field is zero-padded. A
                // start after the end is refused and nothing is reloaded; equal dates are allowed.
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateTextView.setText((String) msg.obj);
                    ((AskStatisticsActivity) activity).setStartDate((String) msg.obj);
                    queryStatistics("flag");
                }
                break;
            case 2:
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    // The text view is updated first because queryStatistics reads the range from
                    // the text views; the activity copy is what initViews restores.
                    endDateTextView.setText((String) msg.obj);
                    ((AskStatisticsActivity) activity).setEndDate((String) msg.obj);
                    queryStatistics("flag");
                }
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        queryStatistics("flag");
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; queryStatistics("") then appends that page to the rows
        // already shown.
        pageNo++;
        queryStatistics("");
    }


    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_ERROR = 3;


}
