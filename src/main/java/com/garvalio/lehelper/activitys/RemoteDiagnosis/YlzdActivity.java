/*
 * Lists the current user's diagnosis requests a page at a time and opens a tapped one in
 * MedicalInfoActivity. loadData shows a loading dialog and sends the phone number, page number,
 * page size and city code to getYlzdList; onDataLoaded takes the reply, stops the indicators,
 * merges rows into diagnosisList, rebuilds the adapter and switches between the list and the empty
 * view. pageNumber is the state the swipe listeners and onDataLoaded share: onRefresh sets it to 1
 * so the next reply replaces the rows, and onLoadMore raises it so the reply is appended.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.YlzderAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.YlzdBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class YlzdActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private User user;
    public static final String TAG = "YlzdActivity";
    private YlzderAdapter adapter;
    /**
     * diagnosisList backs the adapter and is indexed by onItemClick, so it must hold exactly the
     * rows on screen.
     */
    private List<YlzdBean.rows> diagnosisList = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_ylzd_list)
    ListView lv;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylzd);
        ButterKnife.bind(this);
        initView();
        setupRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the user here makes later loads use the current stored user; the first load in
        // onCreate uses the one read in initView.
        user = UserManager.getInstance().getUser(this);
    }

    private void setupRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvTitle.setText("诊断列表");
    }

    private void initView() {
        user = UserManager.getInstance().getUser(this);
        // adapter is still null here, so the list shows nothing until the first reply builds one.
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        loadData();
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout, lv);
    }

    public void loadData() {
        showLodingDialog();
        // Page number and size go out as strings: the third page asks for "3" and "10".
        ApiClient.getApiService().getYlzdList(user.getCELLPHONENUMBER(),
                pageNumber + "", pageSize + "", user.getCITYCODE())
                .enqueue(new JsonCallback(YlzdCallback.create(this)));
    }

    final void onDataLoaded(boolean isSuccess, BaseResponse response, String message) throws JSONException {
        // The dialog and both swipe indicators are stopped before the null check, so a failed
        // request still ends them.
        closeLodingDialog();
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // A null response leaves the list and the empty view as they were.
        if (response == null) {
            return;
        }
        if (response != null && response.getData() != null) {
            // The data is assumed to be a List of YlzdBean.rows. New rows are appended; the first
            // page replaces the rows shown before.
            if (pageNumber == 1) {
                diagnosisList.clear();
            }
            diagnosisList.addAll((Collection<? extends YlzdBean.rows>) response.getData());
            // A new adapter is built over the whole list on every reply, which resets the ListView
            // to the top.
            adapter = new YlzderAdapter(this, diagnosisList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(this);
        }
        if (response != null) {
            // Whether the empty view shows depends on the rows listed so far, so an empty next
            // page keeps the earlier rows shown.
            if (diagnosisList.isEmpty()) {
                lv.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                lv.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        }
        closeLodingDialog();
    }

    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // A reply with no rows still leaves pageNumber raised, so the next load more asks for the
        // page after it.
        pageNumber += 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onDataLoaded clear diagnosisList before adding the reply.
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Bundle bundle = new Bundle();
            // position indexes diagnosisList directly; these keys must match those read in
            // MedicalInfoActivity.initView.
            bundle.putString("studystatus",diagnosisList.get(position).getStudystatus());
            bundle.putString("applydoctor",diagnosisList.get(position).getApplydoctor());
            bundle.putString("idnumber",diagnosisList.get(position).getIdnumber());
            bundle.putString("devicetypename",diagnosisList.get(position).getDevicetypename());
            bundle.putString("patientoutpatientid",diagnosisList.get(position).getPatientoutpatientid());
            bundle.putString("applydepartment",diagnosisList.get(position).getApplydepartment());
            bundle.putString("requisitionid",diagnosisList.get(position).getRequisitionid());
            bundle.putString("studydescribe",diagnosisList.get(position).getStudydescribe());
            bundle.putString("patientinpatientid",diagnosisList.get(position).getPatientinpatientid());
            bundle.putString("patientname",diagnosisList.get(position).getPatientname());
            bundle.putString("studyid",diagnosisList.get(position).getStudyid());
            bundle.putString("applytime",diagnosisList.get(position).getApplytime());
            bundle.putString("patientageunit",diagnosisList.get(position).getPatientageunit());
            bundle.putString("patientphonenumber",diagnosisList.get(position).getPatientphonenumber());
            bundle.putString("patientsex",diagnosisList.get(position).getPatientsex());
            bundle.putString("patientage",diagnosisList.get(position).getPatientage());
            bundle.putString("fee",diagnosisList.get(position).getFee());

        Intent intent = new Intent(this, MedicalInfoActivity.class);
        intent.putExtras(bundle);
        // Finishing first removes the list from the back stack, so leaving the details screen
        // returns to whatever opened this list, and a new visit reloads from page 1.
        finish();
        startActivity(intent);
    }

}
