/*
 * Lists the doctor's signing statistics for a date range and for the tag chosen in
 * SignStatisticsActivity, in a pull-to-refresh XListView paged ten rows at a time. initViews wires
 * the date pickers and the list, then loads page 1. refresh, pull-down, accepted date changes and
 * an Integer.MAX_VALUE message also reload page 1, while pull-up raises pageNo and appends. The
 * reply handler replaces or extends signList, which the adapter shares. updateList then lets the
 * list load more only while the last page came back full.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.WorkPushDataAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignStatisticsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignStatisticsDataBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作统计 签约统计
 */
@SuppressLint("JavascriptInterface")
public class SignStatisticsFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener,
        XListView.XListViewListener {

    /**
     * Message.what codes. REQ_START_DATE and REQ_END_DATE are handed to the date picker and come
     * back to handleMessage, which uses them to tell which date was picked.
     */
    private static final int REQ_NONE = 0;
    private static final int REQ_START_DATE = 1;
    private static final int REQ_END_DATE = 2;
    private static final int REQ_CHART = 3;

    private Activity activity;
    private Handler handler;

    private LinearLayout startDateLayout;
    private TextView startDateTextView;
    private LinearLayout endDateLayout;
    private TextView endDateTextView;
    private XListView listView;
    private WorkPushDataAdapter adapter;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    User user;
    private boolean pageVisible = false;
    /**
     * One-based page number. onLoadMore raises it before the request, and a failed request lowers
     * it again, so the next pull-up asks for the same page.
     */
    private int pageNo = 1;
    /**
     * True only after a successful page of ten or more rows. updateList passes it to the list to
     * allow or block loading more.
     */
    private boolean hasMore = true;
    /**
     * The adapter holds this same list. It is therefore only changed in place with clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private final List<SignStatisticsDataBean> signList = new ArrayList<SignStatisticsDataBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.workstatisticspushdata_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = this.getActivity();
        user = UserManager.getInstance().getUser(this.getContext());
        // Unlike the chart fragment, views are built here without checking visibility. Every later
        // visibility change with a view present builds them again and reloads page 1.
        initViews(this.getView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        View view = getView();
        pageVisible = isVisibleToUser;
        if (view != null) {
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
        startDateTextView.setText(((SignStatisticsActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((SignStatisticsActivity) activity).getEndDate());

        listView = (XListView) view.findViewById(R.id.xlistview);
        adapter = new WorkPushDataAdapter(getActivity(), signList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Loads the first page for the range and tag shown.
        loadData("flag");
    }

    public void refresh() {
        loadData("flag");
    }

    /**
     * reloadFlag "flag" resets to page 1 and replaces the rows. Any other value appends the page
     * named by pageNo. Both bounds are built from midnight of the chosen day. The request is sent
     * only if both dates parse.
     */
    private void loadData(final String reloadFlag) {
        if ("flag".equals(reloadFlag)) {
            pageNo = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "getSignStatistic");
        params.put("tagName", SignStatisticsActivity.selectedTag);
        try {
            params.put("start", DateUtils.parseDateTime(startDateTextView.getText().toString() + " 00:00:00"));
            params.put("end", DateUtils.parseDateTime(endDateTextView.getText().toString() + " 00:00:00"));
        } catch (ParseException e) {
            Log.e("TAG", "被catch了");
            e.printStackTrace();
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        try {
            ApiClient.getApiService()
                    .getSignStatistic(DateUtils.parseDateTime(startDateTextView.getText().toString() + " 00:00:00"),
                            DateUtils.parseDateTime(endDateTextView.getText().toString() + " 00:00:00"), SignStatisticsActivity.selectedTag,
                            this.user.getDoctorId(), pageNo + "", "10", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

                        @Override
                        public void onResult(boolean status, BaseResponse stringBaseResponse, String errmsg) {
                            // Replies that arrive after the fragment has left its activity are
                            // ignored, so no Toast or list update runs without a context.
                            if (getActivity() == null) {
                                return;
                            }
                            if (status) {
                                SignStatisticsBean list = JsonUtil.fromJson(stringBaseResponse.getData().toString(), SignStatisticsBean.class);

                                // A full page means another may follow. For example, 10 rows gives
                                // true, 7 rows gives false, and any reply without flag "0" gives
                                // false.
                                hasMore = (list != null && "0".equals(list.flag)) ? (list.data.size() >= 10 ? true : false) : false;

                                // For a reload, old rows are dropped before the new page is added,
                                // so the list shows only page 1.
                                if ("flag".equals(reloadFlag)) {
                                    signList.clear();
                                }

                                if (list != null && "0".equals(list.flag)) {

                                    signList.addAll(list.data);
                                } else {
                                    hasMore = false;
                                    if (list != null && list.err != null) {
                                        Toast.makeText(getActivity(), list.err, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
                                    }
                                    // A failed replace load leaves the list empty. A failed
                                    // load-more, such as the empty page after a full last page,
                                    // keeps the rows already shown.
                                    if ("flag".equals(reloadFlag)) {
                                        signList.clear();
                                    }
                                }
                                updateList();
                            } else {
                                // On a transport failure a load-more rolls pageNo back, for
                                // example from 3 to 2, while a reload stays on page 1. hasMore is
                                // left as it was.
                                if (!"flag".equals(reloadFlag)) {
                                    pageNo--;
                                }
                                updateList();
                            }
                        }
                    }));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新列表
     */
    private void updateList() {

        listView.setCanLoading(hasMore);
        listView.stopLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ApiClient.getApiService()
                    .getSignStatistic(DateUtils.parseDateTime(startDateTextView.getText().toString() + " 00:00:00"),
                            DateUtils.parseDateTime(endDateTextView.getText().toString() + " 00:00:00"), SignStatisticsActivity.selectedTag,
                            "402887a36038e4bd0160430fe3d6000e", pageNo + "", "10", user.getCITYCODE()).cancel();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The picker opens on the date currently shown. Text that does not parse leaves the picker
        // closed.
        switch (v.getId()) {
        // 开始时间
            case R.id.startDateLayout:
                try {
                    Date date = dateFormat.parse(startDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, REQ_START_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // 结束时间
            case R.id.endDateLayout:
                try {
                    Date date = dateFormat.parse(endDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, REQ_END_DATE);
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
        // Picked dates are compared as zero-padded yyyy-MM-dd strings. A start after the end, or
        // an end before the start, is rejected with a toast. An accepted date is stored on the
        // host activity, and page 1 is reloaded.
        switch (msg.what) {
            case REQ_START_DATE:
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateTextView.setText((String) msg.obj);
                    ((SignStatisticsActivity) activity).setStartDate((String) msg.obj);
                    loadData("flag");
                }
                break;
            case REQ_END_DATE:
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((SignStatisticsActivity) activity).setEndDate((String) msg.obj);
                    loadData("flag");
                }
                break;
            case Integer.MAX_VALUE:
                loadData("flag");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {

        // Pull-down always returns to page 1 and replaces the list.
        pageNo = 1;
        loadData("flag");
    }

    @Override
    public void onLoadMore() {
        // The page number is raised first, so loadData requests the next page and, with an empty
        // flag, appends it.
        pageNo++;
        loadData("");
    }
}
