/*
 * Lists drug deliveries for the signed-in user and lets them confirm receipt of one. onCreate
 * binds the views with ButterKnife, gives the back button and the adapter one shared click
 * listener, and calls loadData, which clears summitList, fetches the user's deliveries and refills
 * the list. A confirm button's tag holds its row index. After the user agrees in the dialog,
 * confirmDrug notifies the server, marks the matching rows with status "1" and reloads. Server
 * replies carry JSON in the BaseResponse data; an empty payload, a flag of "1" or a parse error
 * shows a toast and closes the screen.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.DrugSummitAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DrugSendDetailBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DrugSummitListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DrugSummitResult;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药品提交列表
 */
public class DrugSummitActivity extends BaseActivity implements XListView.OnXListViewListener {

    /**
     * These fields are package-private because DrugSummitActivity$$ViewBinder, in the same
     * package, assigns them directly when ButterKnife.bind runs.
     */
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView title;
    private XListView listView;
    /**
     * self is this activity, used as the Context inside the anonymous listeners and callbacks.
     */
    private DrugSummitActivity self;
    /**
     * Index of the last row that matched a confirmed id; the list scrolls to it after a
     * confirmation.
     */
    private int position;
    /**
     * Backing list shared with the adapter; it is only changed in place (clear, addAll, status
     * edits), so the adapter keeps seeing the same object.
     */
    private List<DrugSummitListBean> summitList = new ArrayList<>();
    private List<DrugSummitListBean> pendingList = new ArrayList<>();
    private List<DrugSendDetailBean> detailList = new ArrayList<>();
    private DrugSummitAdapter adapter;

    User user;
    /**
     * A value of 1 makes loadData replace the list and higher values make it append; onRefresh
     * resets it and onLoadMore increments it.
     */
    private int pageNo = 1;

    /**
     * One listener serves both backTv and the adapter's row buttons, which it tells apart by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_back) {
                finish();
            } else if (id == R.id.summit_bt) {//药品确认
                // The adapter must tag each summit_bt with its Integer row index in summitList;
                // the tag is unboxed here without a check.
                int tag = (Integer) view.getTag();
                final DrugSummitListBean bean = summitList.get(tag);
                if (bean != null)
                    new DeleteDialog(self, "确定收到吗？", new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object item) {
                            // Only the dialog's submit button starts the confirmation; other
                            // clicks reported by the dialog do nothing here.
                            if (view.getId() == R.id.dialog_submit) {
                                // The list is reloaded once the confirmation has been applied.
                                confirmDrug(bean);
                            }
                        }
                    }).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.drug_summit_activity_lay);
        // bind must come after setContentView so the binder can find tv_back and tv_title, and
        // before initViews, which uses title.
        ButterKnife.bind(this);

        initViews();
        bindListeners();
        setupAdapter();
        loadData();
    }

    private void initViews() {
        user = UserManager.getInstance().getUser(context);
        title.setText("药品确认");
        listView = (XListView) findViewById(R.id.drug_listview);
        // Loading and refreshing start enabled; each successful load turns loading off again.
        listView.setCanLoading(true);
        listView.setCanRefreshing(true);
        listView.setXListViewListener(this);
        user = UserManager.getInstance().getUser(this);
    }

    private void bindListeners() {
        backTv.setOnClickListener(clickListener);
    }

    private void setupAdapter() {
        adapter = new DrugSummitAdapter(self, summitList, clickListener);
        listView.setAdapter(adapter);
    }

    /**
     * 查询
     */
    private void loadData() {
        // Clearing and notifying before the request empties the visible list while the loading
        // dialog is up.
        summitList.clear();
        adapter.notifyDataSetChanged();
        showLodingDialog();

        ApiClient.getApiService()
                .dwellerQueryDrugSend(user.getPid(), "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String errorInfo) throws JSONException {
                        // The loading dialog is closed first, whatever the outcome.
                        closeLodingDialog();
                        if (success) {
                            // An empty data payload is treated like a server error: show a toast
                            // and close the screen.
                            if (StringUtils.isEmpty(response.getData().toString())) {
                                ToastUtils.showShortToast(self, "网络异常，请稍后访问");
                                finish();
                            } else {
                                try {
                                    JSONObject object = new JSONObject(response.getData().toString());
                                    // getString throws when "flag" is absent; the catch below
                                    // routes that case to the same toast-and-close path.
                                    if ("1".equals(object.getString("flag"))) {
                                        ToastUtils.showShortToast(self, "网络异常，请稍后访问");
                                        finish();
                                    } else {
                                        DrugSummitResult result = JsonUtil.fromJson(response.getData().toString(), DrugSummitResult.class);
                                        // With pageNo 1 the list becomes exactly result.data;
                                        // after onLoadMore sets pageNo to 2, the reply goes
                                        // through the addAll branch instead.
                                        if (pageNo == 1) {
                                            summitList.clear();
                                            summitList.addAll(result.data);
                                        } else {
                                            summitList.addAll(result.data);
                                        }
                                        // After each successful load, loading more is switched
                                        // off, and the refresh indicator is stopped once the
                                        // adapter knows about the new rows.
                                        listView.setCanLoading(false);
                                        adapter.notifyDataSetChanged();
                                        listView.stopRefresh();
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showShortToast(self, "网络异常，请稍后访问");
                                    finish();
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // showShortToast comes from BaseActivity. On failure the list stays
                            // cleared and only the refresh indicator is stopped.
                            showShortToast(errorInfo);
                            listView.stopRefresh();
                        }
                    }
                }));
    }

    /**
     * 确认按钮事件
     */
    private void confirmDrug(final DrugSummitListBean bean) {
        //切换确认状态
        Map<String, Object> params = new HashMap<>();
        params.put("id", bean.id);
        params.put("verbId", "drugSendConfirm");

        // The request sends bean.id, the device type "android" and the user's city code.
        ApiClient.getApiService().dwellerDrugSendConfirm(bean.id, "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean success, BaseResponse response, String errorInfo) throws JSONException {
                        // No loading dialog is shown for the confirmation, so none has to be
                        // closed here.
                        if (success) {
                            if (StringUtils.isEmpty(response.getData().toString())) {
                                ToastUtils.showShortToast(self, "网络异常，请稍后访问");
                                finish();
                            } else {
                                try {
                                    JSONObject object = new JSONObject(response.getData().toString());
                                    if ("1".equals(object.getString("flag"))) {
                                        ToastUtils.showShortToast(self, "网络异常，请稍后访问");
                                        finish();
                                    } else {
                                        // Every row whose id equals bean.id is marked "1", and
                                        // position ends on the last match: with matches at rows 2
                                        // and 5, the list scrolls to row 5. If nothing matches,
                                        // position keeps its earlier value, which starts at 0.
                                        for (int i = 0; i < summitList.size(); i++) {
                                            if (summitList.get(i).id.equals(bean.id)) {
                                                position = i;
                                                summitList.get(i).status = "1";
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        listView.smoothScrollToPosition(position);
                                        // loadData clears summitList and fetches it again, so the
                                        // local status change is visible only until that request
                                        // finishes.
                                        loadData();
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showShortToast(self, "网络异常，请稍后访问");
                                    finish();
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showShortToast(errorInfo);
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        summitList.clear();
        adapter.notifyDataSetChanged();
        // Resetting pageNo to 1 makes loadData's reply replace the list rather than append to it.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raising pageNo sends loadData's reply through its append branch.
        pageNo += 1;
        loadData();
    }

}
