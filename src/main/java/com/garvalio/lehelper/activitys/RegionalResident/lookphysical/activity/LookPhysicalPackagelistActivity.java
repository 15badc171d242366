/*
 * Lists the medical-exam packages of one hospital, whose id arrives as the id intent extra.
 * onCreate reads the signed-in user, finds the views, binds the listeners and then requests the
 * packages for that id and the user's city code. A successful response is parsed into
 * LookPhysicalPackageBean rows that back a PackageAdapter. Tapping a row opens
 * LookPhysicalPackageDetaileActivity with that row's fields, and tapping the header layout opens
 * the hospital introduction.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.HosiptalIntroductionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter.PackageAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookPhysicalPackageBean;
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
 * 体检套餐列表的activity
 */
public class LookPhysicalPackagelistActivity extends ActivitySupport
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    User user;
    private ListView listView;
    private PackageAdapter adapter;
    private RelativeLayout hospitalIntroLayout;
    private TextView headerText,backView,titleView;
    private ImageView headerImage;
    /**
     * Appended to and never cleared, so each loadPackageList call adds its rows after any already
     * listed. onItemClick uses list positions to index into it.
     */
    private List<LookPhysicalPackageBean> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookphysical_packageactivity);
        user= UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        loadPackageList();
    }

    private void initViews() {
        hospitalIntroLayout = (RelativeLayout) findViewById(R.id.gohospintroduction);
        listView = (ListView) findViewById(R.id.package_listview);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("体检套餐");
        backView = (TextView)findViewById(R.id.tv_back);
    }

    public  void loadPackageList(){
        ApiClient.getApiService().getMedicalSetMeal("android", getIntent().getStringExtra("id"),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse obj, String msg) {
                if(success){
                    // Parsed into ReJson only to check that the payload and its data are present;
                    // the same string is parsed again below with org.json.
                    ReJson json = JsonUtil.fromJson(obj.getData().toString(), ReJson.class);
                    if(json!=null&&json.getData()!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(obj.getData().toString());
                            // getString throws if flag is missing, which falls into the catch
                            // below.
                            if(jsonObject.getString("flag").equals("0")) {
                                JSONArray list = jsonObject.getJSONArray("data");
                                // An empty data array ends silently: no adapter is set and no
                                // toast is shown.
                                if (list != null && list.length() > 0) {
                                    for (int i = 0; i < list.length(); i++) {
                                        // Each element's JSON text is mapped to a bean by
                                        // JsonUtil, in response order.
                                        LookPhysicalPackageBean bean = JsonUtil.fromJson(list.get(i).toString(), LookPhysicalPackageBean.class);
                                        packages.add(bean);
                                    }
                                    // The adapter is created only here, after rows exist, so
                                    // adapter stays null until the first non-empty response. A new
                                    // adapter replaces the old one on each such response.
                                    setupAdapter();
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                Toast.makeText(LookPhysicalPackagelistActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(LookPhysicalPackagelistActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                            Log.e("TAG","数据解析失败！", e);
                        }
                    }else {
                        Toast.makeText(LookPhysicalPackagelistActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        Log.i("TAG","数据为空！");
                    }
                }
            }
        }));
    }

    public void setupAdapter() {
        adapter = new PackageAdapter(this, packages);
        listView.setAdapter(adapter);
    }


    /**
     * Must run after initViews, which finds the three views these listeners are attached to.
     */
    protected void bindListeners() {
        hospitalIntroLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extras use the keys LookPhysicalPackageDetaileActivity reads. The row's limit
        // travels under throng, and the hospital id is passed through from this screen's own
        // intent.
        Intent intent = new Intent(this, LookPhysicalPackageDetaileActivity.class);
        intent.putExtra("setCode",packages.get(position).getSetCode());
        intent.putExtra("setName",packages.get(position).getSetName());
        intent.putExtra("manPrice", packages.get(position).getManPrice());
        intent.putExtra("womenPrice",packages.get(position).getWomenPrice());
        intent.putExtra("throng",packages.get(position).getLimit());
        intent.putExtra("id",getIntent().getStringExtra("id"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.gohospintroduction:
                // The introduction screen gets this hospital's id under hspId, with flag set to
                // "1".
                Intent intent = new Intent(this,HosiptalIntroductionActivity.class);
                intent.putExtra("hspId", getIntent().getStringExtra("id"));
                intent.putExtra("flag", "1");
                startActivity(intent);

                break;
        }
    }
}
