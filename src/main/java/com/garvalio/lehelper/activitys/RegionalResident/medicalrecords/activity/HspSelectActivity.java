/*
 * Loads the hospitals of the user's city once in onCreate, lists them, and ends the screen on a
 * tap. The network callback fills the hospital list in place and then notifies the adapter. The
 * tap handler reads back from the same list by position, so it relies on the list keeping the
 * order it was shown in.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.HspAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HspBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a hospital: the tapped one goes back to the caller as the "hspInfo" extra with RESULT_OK.
 */
public class HspSelectActivity extends ActivitySupport implements AdapterView.OnItemClickListener {

    /**
     * Final and only ever cleared and refilled; onItemClick indexes it with the tapped position.
     */
    private final List<HspBean> hospitals = new ArrayList<HspBean>();
    private HspAdapter adapter;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsp_select_activity);
        // The user supplies the city code for the hospital request, so it has to be read before
        // loadHospitals runs at the end of onCreate.
        user = UserManager.getInstance().getUser(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择医院");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.hsp_select_list);
        adapter = new HspAdapter(hospitals, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadHospitals();
    }

    private void loadHospitals() {
        // A failed call toasts the callback's message. A reply whose flag is not "0" toasts its
        // err text and returns before the list is cleared, so the rows already shown stay.
        ApiClient.getApiService().getHspInfo("android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (!success) {
                            Toast.makeText(HspSelectActivity.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            if (!"0".equals(obj.optString("flag"))) {
                                Toast.makeText(HspSelectActivity.this, obj.optString("err"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONArray array = obj.getJSONArray("data");
                            hospitals.clear();
                            for (int i = 0; i < array.length(); i++) {
                                hospitals.add(JsonUtil.fromJson(array.get(i).toString(), HspBean.class));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(HspSelectActivity.this, "医院数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // putSerializable compiles only because HspBean is Serializable. No header views are added
        // to the list, so position maps straight into hospitals.
        bundle.putSerializable("hspInfo", hospitals.get(position));
        intent.putExtras(bundle);
        // This result with the extra is the caller's only sign of a pick. Leaving through tv_back
        // finishes without setting a result, which leaves the default cancelled one.
        setResult(RESULT_OK, intent);
        finish();
    }
}
