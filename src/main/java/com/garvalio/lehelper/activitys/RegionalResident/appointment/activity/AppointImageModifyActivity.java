/*
 * Edit screen for the complaint of one booking. onCreate reads the extras into the header, the two
 * text fields and tenantId, builds the picture grid over images and deletedIds, and then
 * loadImages fetches the picture ids. A long press turns on the adapter's delete marks, and save
 * sends the trimmed texts together with the ids in deletedIds in one updateComplaint call. Both
 * lists are final objects handed to the adapter, so they are cleared or refilled but never
 * replaced. user must be set before either network call, because both read its city code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.MedicalRecordImageAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the diagnosis and chief complaint of a booking ("complaintId" extra, with "name",
 * "sex", "age", "diagnosis", "complaint", "tenantId") and removes its pictures: a long press
 * shows the delete marks, "保存" sends the texts and the removed pictures' ids.
 */
public class AppointImageModifyActivity extends ActivitySupport {

    private final List<MedicalRecordImgBean> images = new ArrayList<MedicalRecordImgBean>();
    /**
     * Nothing in this class adds to this list. It goes to the adapter, and save joins it with
     * commas: ids 12 and 15 become "12,15", and an empty list becomes "".
     */
    private final List<String> deletedIds = new ArrayList<String>();
    private MedicalRecordImageAdapter adapter;
    private EditText diagnosisEdit, complaintEdit;
    private String complaintId, tenantId;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_image_modify);
        user = UserManager.getInstance().getUser(this);
        // getExtras is null when the intent carries no extras; an empty Bundle then makes every
        // getString below return null instead of throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        complaintId = extras.getString("complaintId");
        // A missing or empty tenantId falls back to the fixed "009". The extra is read a second
        // time here rather than held in a variable.
        tenantId = TextUtils.isEmpty(extras.getString("tenantId")) ? "009" : extras.getString("tenantId");
        ((TextView) findViewById(R.id.tv_title)).setText("修改主诉");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.modify_patient_info)).setText(
                nullToEmpty(extras.getString("name")) + "  " + nullToEmpty(extras.getString("sex")) + "  "
                        + nullToEmpty(extras.getString("age")));
        diagnosisEdit = (EditText) findViewById(R.id.modify_diagnosis);
        complaintEdit = (EditText) findViewById(R.id.modify_complaint);
        // setText(null) leaves the field empty, so a missing diagnosis or complaint needs no
        // check.
        diagnosisEdit.setText(extras.getString("diagnosis"));
        complaintEdit.setText(extras.getString("complaint"));
        GridView grid = (GridView) findViewById(R.id.modify_image_grid);
        adapter = new MedicalRecordImageAdapter(this, images, deletedIds);
        grid.setAdapter(adapter);
        // The long press passes no position to the adapter, so it does not matter which cell was
        // pressed. Returning true consumes the gesture so that no item click follows it.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setDeleteVisible(true);
                return true;
            }
        });
        findViewById(R.id.modify_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // This call comes after the adapter is created, because its callback calls
        // adapter.notifyDataSetChanged.
        loadImages();
    }

    /**
     * Keeps a missing value from printing as "null" in the patient line: name "A", no sex and age
     * "30" give "A    30".
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Only the id of each picture row is copied into a MedicalRecordImgBean; no other field of a
     * row is read here.
     */
    private void loadImages() {
        ApiClient.getApiService().getComplaintPic(complaintId, "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        // A failed call leaves the grid as it was and shows no message.
                        if (!success) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            // optJSONArray gives null when data is missing or is not an array, and
                            // the loop guard then leaves an empty grid.
                            JSONArray array = obj.optJSONArray("data");
                            // Clearing first means a repeated load replaces the pictures instead
                            // of appending them; deletedIds is not cleared here.
                            images.clear();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                MedicalRecordImgBean bean = new MedicalRecordImgBean();
                                // optString gives "" when a row has no id.
                                bean.setId(array.getJSONObject(i).optString("id"));
                                images.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(AppointImageModifyActivity.this, "图片数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private void save() {
        // Only the complaint is required, and the diagnosis may be sent empty. Both are trimmed,
        // so a complaint made only of spaces counts as empty.
        String complaint = complaintEdit.getText().toString().trim();
        if (TextUtils.isEmpty(complaint)) {
            Toast.makeText(this, "请填写主诉", Toast.LENGTH_SHORT).show();
            return;
        }
        // The arguments go in this order: platform, diagnosis, complaint, complaint id, removed
        // picture ids, tenant and city code.
        ApiClient.getApiService().updateComplaint("android", diagnosisEdit.getText().toString().trim(), complaint,
                complaintId, TextUtils.join(",", deletedIds), tenantId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        // On success the screen closes at once without calling setResult, so the
                        // opening screen gets nothing back from here.
                        if (success) {
                            Toast.makeText(AppointImageModifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On failure the screen stays open with the edits and deletedIds
                            // unchanged, so pressing save again resends them.
                            Toast.makeText(AppointImageModifyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
