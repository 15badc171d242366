/*
 * Lets the user pick a region from a server-fetched list and hands the choice back to whichever
 * list screen opened it, by writing that screen's static filter fields and then closing. onCreate
 * reads the current user, finds the views, binds listeners and starts the region request. The
 * response fills regions, and setupAdapter then attaches the adapter. The "classname" intent extra
 * decides which screen's static fields receive the tapped region, and that screen's reloadFlag is
 * set to 2. Back and cancel close without touching any filter.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointRegionlist;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.CopyOfEpidemicDiseaseHspListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.RegionListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalHspListActivity;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookHspRegionActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 显示的列表
     */
    private ListView listView;
    private TextView titleView;
    private Button cancelButton;
    private TextView backButton;
    /**
     * Set in onCreate before loadRegions, because the region request reads this user's city code.
     */
    User currentUser;
    /**
     * 地区列表
     */
    private List<AppointRegionlist> regions = new ArrayList<>();

    /**
     * 适配器
     */
    private RegionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookhsp_region_activity);
        // Must run before loadRegions, since the request calls currentUser.getCITYCODE().
        currentUser= UserManager.getInstance().getUser(this);

        initViews();

        // Listeners are bound before any adapter exists; rows can only be tapped after
        // setupAdapter attaches it, so onItemClick finds adapter set.
        bindListeners();
        loadRegions();

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.basic_appoint_lv);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择地区");

        backButton = (TextView) findViewById(R.id.tv_back);
        cancelButton = (Button) findViewById(R.id.lookhsp_regison_cancel_btn);

    }

    /**
     * 获取地区
     */
    public void loadRegions() {
        // Passes fixed arguments plus the user's city code; only the success case is handled, so a
        // failed call leaves the list empty with no message.
        ApiClient.getApiService().findLocationListByCityid("410800","2","android",currentUser.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        if (success) {
                            // The ReJson parse only serves as a non-null check on the payload; the
                            // list itself is read again from the raw text below.
                            ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                            if (reJson != null && reJson.getData() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.getData().toString());
                                    // get returns the raw value and it is compared with the string
                                    // "0", so only a string flag of "0" counts as success; any
                                    // other value shows the server's err text.
                                    if (jsonObject.get("flag").equals("0")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            // Each element is converted on its own and appended,
                                            // so entries accumulate in regions rather than
                                            // replacing earlier ones.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                AppointRegionlist appointRegionlist = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointRegionlist.class);
                                                regions.add(appointRegionlist);
                                            }
                                            // The adapter is created only when at least one region
                                            // arrives; an empty array leaves the ListView without
                                            // an adapter.
                                            setupAdapter();
                                            adapter.notifyDataSetChanged();

                                        }
                                    }else {
                                        // getString throws JSONException when err is absent, which
                                        // falls into the catch below and shows the parse-failure
                                        // toast.
                                        Toast.makeText(LookHspRegionActivity.this,jsonObject.getString("err"),Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    Log.e("TAG", "解析地区列表失败", e);
                                    Toast.makeText(LookHspRegionActivity.this,"解析地区列表失败！",Toast.LENGTH_LONG).show();
                                }
                            } else {

                                Log.i("TAG","查询失败");
                            }
                        }
                    }
                }));
    }

    public void setupAdapter() {
        adapter = new RegionListAdapter(this, regions);
        // The regionflag extra tells the adapter which region is currently chosen, so it can mark
        // that row.
        adapter.selectedRegion=getIntent().getStringExtra("regionflag");
        listView.setAdapter(adapter);
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is treated as "全部" (all), so row n maps to regions.get(n - 1); tapping row 3, for
        // example, picks regions.get(2).
        if ("lookhsp".equals(getIntent().getStringExtra("classname"))) {
            if (position == 0) {
                LookHspHspListActivity.regionFilter = "全部";
                adapter.selectedRegion = "全部";
            } else {
                LookHspHspListActivity.regionFilter = regions.get(position - 1).getItemName();
                adapter.selectedRegion = regions.get(position - 1).getItemName();
            }
            // Written before finish, so the static value is already in place when the list screen
            // comes back to the front.
            LookHspHspListActivity.reloadFlag = 2;
            adapter.notifyDataSetChanged();

            finish();
        }
        if ("diseasehsp".equals(getIntent().getStringExtra("classname"))) {
            if (position == 0) {
                // Choosing "全部" here leaves lastCategory at whatever value it held before.
                CopyOfEpidemicDiseaseHspListActivity.categoryFilter = "全部";
                adapter.selectedRegion = "全部";
            } else {
                CopyOfEpidemicDiseaseHspListActivity.categoryFilter = regions.get(position - 1).getItemName();
                // Only this branch records the region id, as lastCategory.
                CopyOfEpidemicDiseaseHspListActivity.lastCategory = regions.get(position - 1).getId();
                adapter.selectedRegion = regions.get(position - 1).getItemName();
            }
            CopyOfEpidemicDiseaseHspListActivity.reloadFlag = 2;
            adapter.notifyDataSetChanged();
            finish();
        }
        // "lookphysical" is lookphysical's LookPhysicalHspListActivity, the copy that is started
        if ("lookphysical".equals(getIntent().getStringExtra("classname"))) {
            if (position == 0) {
                LookPhysicalHspListActivity.regionFilter = "全部";
                // An empty id goes with "全部", so this screen receives no region id.
                LookPhysicalHspListActivity.regionId = "";
                adapter.selectedRegion = "全部";
            } else {
                LookPhysicalHspListActivity.regionFilter = regions.get(position - 1).getItemName();
                LookPhysicalHspListActivity.regionId = regions.get(position - 1).getId();
                adapter.selectedRegion = regions.get(position - 1).getItemName();
            }
            // As in the other branches, the adapter is refreshed just before finish so the
            // highlighted row matches the choice.
            LookPhysicalHspListActivity.reloadFlag = 2;
            adapter.notifyDataSetChanged();
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        // Both the back text and the cancel button simply close the screen, leaving every static
        // filter as it was.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.lookhsp_regison_cancel_btn:
                finish();
                break;
            default:
                break;
        }

    }
}
