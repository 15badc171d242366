/*
 * Lists sign-up applications for the user's team in a paged XListView, 10 per page, filtered
 * through a radio group. Each filter change clears the list, resets to page 1, sets statusFilter
 * (sent as the first argument of getDoctorSignApply), sets the adapter's status, and reloads.
 * Pull-to-refresh clears and reloads page 1, and load-more appends the next page. Each request
 * shows a progress dialog that the callback dismisses first. Tapping a row opens
 * SignDetailActivity with that application's id.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.SignApplyAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignApplyBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignApplyDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SignApplyListActivity extends ActivitySupport implements
        XListView.XListViewListener {
    User user;
    private XListView listView;
    private TextView backView;
    private RadioGroup filterGroup;
    private TextView titleView;
    private SignApplyAdapter adapter;
    /**
     * The adapter holds this same instance, so it is only cleared and appended in place.
     */
    private final List<SignApplyDataBean> applies = new ArrayList();
    private int pageNo = 1;
    private boolean hasMore = true;
    /**
     * The values are "" for all, or "1", "0" or "2" for the other three buttons. An empty value is
     * still sent as the first request argument.
     */
    private String statusFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signapplylist_layout);
        user = UserManager.getInstance().getUser(this);
        initViews();
        // The first load uses filter "" and page 1. There is no reload in onResume, so the list is
        // not refreshed when the user returns from the detail screen.
        loadApplies("");
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("签约申请");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (XListView) findViewById(R.id.listview);
        filterGroup = (RadioGroup) findViewById(R.id.title_rgp);
        filterGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.all_rb:
                                // Clearing before the request keeps rows from the previous filter
                                // out of the new result.
                                applies.clear();
                                pageNo = 1;
                                statusFilter = "";
                                // The adapter gets "0" only for the all filter, and "1" for each
                                // specific filter.
                                adapter.setStatus("0");
                                loadApplies("flag");
                                break;
                            case R.id.sure_rb:
                                applies.clear();
                                pageNo = 1;
                                statusFilter = "1";
                                adapter.setStatus("1");
                                loadApplies("flag");
                                break;
                            case R.id.nosure_rb:
                                applies.clear();
                                pageNo = 1;
                                statusFilter = "0";
                                adapter.setStatus("1");
                                loadApplies("flag");
                                break;
                            case R.id.jujue_rb:
                                applies.clear();
                                pageNo = 1;
                                statusFilter = "2";
                                adapter.setStatus("1");
                                loadApplies("flag");
                                break;
                        }
                    }
                });
        // The starting status "0" matches the default statusFilter "", which is the all filter.
        adapter = new SignApplyAdapter("0", SignApplyListActivity.this, applies,
                deleteListener);
        listView.setAdapter(adapter);
        listView.setCanRefreshing(true);
        listView.setCanLoading(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.e("TAG", "下标==" + position);
                // Position 0 and the position one past the last application are ignored. For
                // example, with 10 applications, positions 1 to 10 open details, and 0 and 11 do
                // nothing.
                if (position > 0 && !(position-1 == applies.size())) {
                    Intent intent = new Intent(SignApplyListActivity.this,
                            SignDetailActivity.class);
                    intent.putExtra("id", applies.get(position-1).applyId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 查询签约申请列表
     */
    private void loadApplies(final String isRefresh) {
        // Every callback dismisses this dialog before it checks the result.
        showProgressDialog();
        ApiClient.getApiService()
                .getDoctorSignApply(statusFilter, "10", "" + pageNo,user.getTeamId(), user.getCITYCODE())
                .enqueue(new JsonCallback<BaseResponse>(
                        new JsonResultCallback<BaseResponse>() {
                            @Override
                            public void onResult(boolean isSuccess,
                                                 final BaseResponse response, String msg) {
                                dismissProgressDialog();
                                // Status 1 parses the page. Status 0 empties the list on page 1,
                                // stops loading and shows msg. Any other status only closes the dialog.
                                if (response.getResponseStatus() == 1) {
                                    try {
                                       SignApplyBean resultBeans = JsonUtil.fromJson(response.getData().toString(), SignApplyBean.class);
                                        // If flag is "0" with 10 rows, hasMore is true. If flag is
                                        // "0" with 6 rows, it is false. Any other result sets it
                                        // to false in the next branch.
                                        hasMore = resultBeans == null || !"0".equals(resultBeans.flag)
                                                || resultBeans.data.size() >= 10;
                                        if (resultBeans == null || !"0".equals(resultBeans.flag)) {
                                            hasMore = false;
                                            Toast.makeText(SignApplyListActivity.this, resultBeans.err, Toast.LENGTH_LONG).show();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // This sets the same load state that hasMore already
                                            // holds: fewer than 10 rows disables loading and a
                                            // full page enables it. updateList below then applies
                                            // hasMore again.
                                            if (response.getData().toString() != null && "0".equals(resultBeans.flag) && resultBeans.data.size() < 10) {
                                                listView.setCanLoading(false);
                                            } else if (response.getData().toString() != null && "0".equals(resultBeans.flag)) {
                                                listView.setCanLoading(true);
                                            }
                                            // Always appends. Clearing for a new first page
                                            // happens before the request, in the filter handler
                                            // and in onRefresh.
                                            applies.addAll(resultBeans.data);
                                        }
                                        updateList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (response.getResponseStatus() == 0) {
                                    // Only a first-page result empties the list, for example a
                                    // filter with no matches. Rows from earlier pages are kept.
                                    if (pageNo == 1) {
                                        applies.clear();
                                    }
                                    listView.stopLoading();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    Toast.makeText(SignApplyListActivity.this, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                ));
    }

    private void updateList() {
        listView.setCanLoading(hasMore);
        listView.stopLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing first removes stale rows while page 1 is requested again.
        applies.clear();
        loadApplies("flag");
    }

    @Override
    public void onLoadMore() {
        // For example, after a full page 1 this requests page 2 under the current statusFilter.
        pageNo++;
        loadApplies("");
    }

    /**
     * Passed to SignApplyAdapter when it is built. For deleteBtn clicks it reads an Integer tag
     * from the clicked view.
     */
    private final View.OnClickListener deleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.deleteBtn:
                    int inedx = (Integer) v.getTag();

                    break;

                default:
                    break;
            }
        }
    };
}
