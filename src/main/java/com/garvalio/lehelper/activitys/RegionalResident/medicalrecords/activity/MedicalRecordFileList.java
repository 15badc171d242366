/*
 * Shows one list of HealthRecordBean entries, fetched once when the screen opens. onCreate reads
 * the user and the intent extras, binds the shared types list to a HealthRecordTypeAdapter, and
 * calls loadFiles. The reply to loadFiles replaces the list's contents and refreshes the adapter.
 * The adapter gets a Handler bound to this activity, and handleMessage is where it reports back,
 * so the activity redraws the same list instead of reloading it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.HealthRecordTypeAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordBean;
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
 * The files of one health record by type ("classCode", "clinicDate", "hspId", "authorityId" and
 * "department" extras); a type opens to its files, a file opens as a PDF.
 */
public class MedicalRecordFileList extends ActivitySupport implements Handler.Callback {

    /**
     * The adapter keeps this very list, so loadFiles clears and refills it in place; assigning a
     * new list here would never reach the adapter.
     */
    private final List<HealthRecordBean> types = new ArrayList<HealthRecordBean>();
    private HealthRecordTypeAdapter adapter;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_record_file_list);
        // Read before loadFiles, which sends the user's id and city code.
        user = UserManager.getInstance().getUser(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("department"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.medical_record_type_list);
        // new Handler(this) routes the adapter's messages to handleMessage below.
        adapter = new HealthRecordTypeAdapter(types, this, new Handler(this));
        listView.setAdapter(adapter);
        loadFiles();
    }

    private void loadFiles() {
        // The five intent extras pass straight through, and getStringExtra yields null for any
        // extra the intent lacks.
        ApiClient.getApiService().findHealthRecordList("android", user.getId(), getIntent().getStringExtra("classCode"),
                getIntent().getStringExtra("clinicDate"), getIntent().getStringExtra("hspId"),
                getIntent().getStringExtra("authorityId"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        // On failure only the server message is shown, and the rows already on
                        // screen stay as they were.
                        if (!success) {
                            Toast.makeText(MedicalRecordFileList.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            // optJSONArray gives null when "data" is missing or is not an array;
                            // the loop condition then adds nothing, so the list ends empty after
                            // the clear. Unlike dataArray in MedicalRecordsAllActivity, no "flag"
                            // is checked here.
                            JSONArray array = obj.optJSONArray("data");
                            // Cleared only once the reply has parsed as an object, so a reply that
                            // is not JSON keeps the old rows. An exception inside the loop leaves
                            // the list partly refilled and skips the notify.
                            types.clear();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                types.add(JsonUtil.fromJson(array.get(i).toString(), HealthRecordBean.class));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(MedicalRecordFileList.this, "档案数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The type adapter sends 2 after opening a type.
        if (msg.what == 2) {
            adapter.notifyDataSetChanged();
        }
        // Returning true for every message marks it handled, so none goes on to the Handler's own
        // handleMessage.
        return true;
    }
}
