/*
 * Lets the user pick a region from a server-supplied list and hands the choice back by writing
 * static fields of other activities. onCreate loads the current user, binds the views and
 * listeners, then starts an asynchronous request whose callback parses each region into the shared
 * regions list and attaches the adapter. When a row is tapped, the intent extra "flag" decides
 * which activity's fields receive the region name and code. The activity then finishes without
 * setting an intent result.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.AppointRegionAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointRegionlist;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地区
 */

public class AppointRegionActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView titleView;
    private TextView backView;
    private AppointRegionAdapter adapter;
    /**
     * Filled only by the load callback and shared with the adapter and onItemClick; list row n
     * maps to regions.get(n - 1) because row 0 is handled as the all choice.
     */
    private List<AppointRegionlist> regions = new ArrayList<AppointRegionlist>();
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_region_activity);
        // Must run before loadRegions, which reads the user's city code for the request.
        user = UserManager.getInstance().getUser(this);
        initViews();
        setListeners();
        // Runs last because its callback calls setAdapter, which needs listView from initViews.
        loadRegions();

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.basic_appoint_lv);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择地区");
        backView=(TextView) findViewById(R.id.tv_back);
    }

    public void loadRegions() {

        // The first three arguments are fixed values sent as-is; only the city code comes from the
        // user. The callback runs later, after onCreate has returned.
        ApiClient.getApiService()
                .findLocationListByCityid("410800","2","android",user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse rep, String errMsg) {
                        if (success) {
                            // This typed parse only checks that a data object is present; the same
                            // text is parsed again below as a JSONObject to read flag and data.
                            ReJson region = JsonUtil.fromJson(rep.getData().toString(), ReJson.class);
                            if (region == null || region.getData() == null) {
                                Log.i("TAG","查询失败");
                            } else {
                                // Malformed JSON is logged but shows no message, and a
                                // request reported as unsuccessful is silent.
                                try {
                                    JSONObject result = new JSONObject(rep.getData().toString());
                                    // get returns the raw value, so only a string "0" counts as
                                    // success; any other flag shows the server's err text as a
                                    // toast.
                                    if ("0".equals(result.get("flag"))) {
                                        JSONArray jsonArray =result.getJSONArray("data");
                                        // An empty array leaves the list with no adapter set, so
                                        // nothing is shown.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                AppointRegionlist regionList = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointRegionlist.class);
                                                // Entries are appended in the server's order, so
                                                // regions.get(i) matches array element i.
                                                regions.add(regionList);
                                            }
                                            // A new adapter is built over the same regions list;
                                            // the notify call afterwards redraws it.
                                            setAdapter();
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Toast.makeText(AppointRegionActivity.this, result.getString("err"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    Log.e("TAG", "解析失败", e);

                                }
                            }
                        }
                    }
        }));
    }

    public void setAdapter() {
        adapter = new AppointRegionAdapter(this, regions);
        listView.setAdapter(adapter);
    }

    protected void setListeners() {
        listView.setOnItemClickListener(this);
        backView.setOnClickListener(this);

    }

    /**
     * 点击控件事件
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "flag" extra picks the receiver of the choice: hsplist sets ToHospActivity,
        // symptomdoclist sets both symptom doctor lists, and appointhsplist or any other or
        // missing flag sets AppointActivity. For example, tapping row 3 under hsplist stores the
        // name and code of regions.get(2).
        if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("hsplist")) {
            if (position == 0) {
                ToHospActivity.defaultAll = "全部";
            } else {
                ToHospActivity.defaultAll = regions.get(position - 1).getItemName();
                ToHospActivity.defaultCode = regions.get(position - 1).getItemCode();
            }
            finish();
        } else if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("appointhsplist")) {

            if (position == 0) {
                AppointActivity.selectedRegion = "全部";
            } else {
                AppointActivity.selectedRegion = regions.get(position - 1).getItemName();
                AppointActivity.regionFilter = regions.get(position - 1).getItemCode();
            }
            finish();

        } else if (getIntent().getStringExtra("flag") != null && "symptomdoclist".equals(getIntent().getStringExtra("flag"))) {
            // refreshFlag is set to "2" for every row, including the all row.
            MySymptomDocListActivity.refreshFlag = "2";
            if (position == 0) {
                // Row 0 clears the keyword to an empty string and stores 全部 as the label.
                MySymptomDocListActivity.searchKeyword="";
                MySymptomDocListActivity.selectedScreen = "全部";
            } else {

              MySymptomDocListActivity.searchKeyword=regions.get(position-1).getItemCode();
               MySymptomDocListActivity.selectedScreen=regions.get(position-1).getItemName();

            }
            // The symptom guide's doctor list (intelligencedoctor) reads the same choice under its own names.
            com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.MySymptomDocListActivity.refreshFlag = "2";
            // Copied after the branch above so it picks up the keyword just set, which is the
            // empty string for row 0.
            com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.MySymptomDocListActivity.symptomFilter = MySymptomDocListActivity.searchKeyword;
            finish();
        }else {
            // Unlike the appointhsplist branch, only selectedRegion is written here.
            if (position == 0) {
                AppointActivity.selectedRegion = "全部";
            } else {
                AppointActivity.selectedRegion= regions.get(position - 1).getItemName();
            }
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }

    }
}
